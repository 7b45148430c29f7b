/*
 * Shows document properties for a file that may not be saved yet. It reads its mode from intent
 * extras, then fills author, title, last editor and counts from the engine summary, a thumbnail
 * database record and intent extras. initFromExtra must run first, because it sets the
 * new-document and storage-type flags that the later overrides branch on. For a new document, the
 * name, location, size and modified fields show the not-saved string instead of file values.
 */
package com.privenex.component;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.privenex.base.file.FileListItem;
import com.privenex.database.ThumbnailItem;
import com.privenex.database.ThumbnailManager;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.B2BConfig;
import com.privenex.porting.PLFile;
import com.privenex.util.Utils;

public class FileInfoEditFragment extends FileInfoViewFragment {

	// View
	private FileInfoItem mContents;
	private FileInfoItem mModifiedBy;
	
	/**
	 * Request code kept only for the overridden setter and getter; nothing else here reads it.
	 */
	private int mRequestCode;
	
	/**
	 * True when the launching intent's INTCMD extra is 1, 2 or 3; set once in initFromExtra and
	 * never cleared.
	 */
	private boolean mIsNewDoc;
	/**
	 * Storage type from the intent, defaulting to 1. Value 1 keeps the attributes row and looks up
	 * thumbnails by local path; any other value hides the row.
	 */
	private int mStorageType;
	
	private ThumbnailItem mThumbnailItem;
	private String mStrDocLastEditor;
	/**
	 * Set when the extension is txt in any case; it hides the author, title and modified-by rows.
	 */
	private boolean mIsTxt;
	
	@Override
	public void onResume() 
	{
		super.onResume();

		// An unsaved document has no modification time, so the not-saved string is shown, with a
		// trailing non-breaking space like the other values.
		if(mIsNewDoc)
			mModified.setText(getString(R.string.fm_property_no_save) + "\u00a0");
	}
	
	@Override
	public void initFromExtra() 
	{
		Intent intent = null;
		// Phone layouts read the hosting activity's intent; other layouts use the fragment's own
		// mIntent.
		if(Utils.isPhone(getActivity())) intent = getActivity().getIntent();
		else 							 intent = mIntent;
		
		int resultCode = intent.getIntExtra("INTCMD", 0);
		
		if(resultCode == 2 || 
				resultCode == 1	|| 
				resultCode == 3)
		{
			mIsNewDoc = true;
		}
		
		// Both flags are set before delegating to the parent, so they are already in place while
		// the parent's initialisation runs.
		mStorageType = intent.getIntExtra("key_storage_type", 1);

		super.initFromExtra();
		
		if (mFileItem != null && mFileItem.ext != null) {
			// mFileItem is checked only after the parent's initialisation, so the txt test comes
			// last; for example, ext "TXT" also sets mIsTxt.
			if (mFileItem.ext.toLowerCase().equals("txt")) {
				mIsTxt = true;
			}
		}
	}

	@Override
	protected void initView() 
	{
		super.initView();
		
		if(mIsNewDoc)
		{
			mAttributes.setVisibility(View.GONE);
		}		
		
		if (mStorageType != 1)
		{
			mAttributes.setVisibility(View.GONE);
		}
		
		// init ModifiedBy
		mModifiedBy = new FileInfoItem(R.id.dv_info_modified_by, R.string.fm_property_item_modified_by);
		
		if(mStorageType != 1)
		{
			mAttributes.setVisibility(View.GONE);		
		}
		
		if(mIsNewDoc)				mAttributes.setVisibility(View.GONE);
	}

	@Override
	protected void setDocInfo() 
	{
		super.setDocInfo();

		// An unsaved document has no file, so its name and location become the not-saved string
		// and the attribute id is cleared.
		if (mIsNewDoc) {

			mStrFileName = getString(R.string.fm_property_no_save);
			mStrLocation = getString(R.string.fm_property_no_save);
			mAttributesId = 0;
		}
		
		// Local storage looks up cached metadata by path, and other storage also passes the
		// service type and account id.
		if (B2BConfig.USE_ThumbnailDB()) {
			if(mStorageType == 1)
			{
				if (mFileItem != null)
				{
					PLFile plFile = new PLFile(mFileItem.getAbsolutePath());
					mThumbnailItem = ThumbnailManager.getInstance(getActivity().getApplicationContext()).getThumbnailItem(getActivity().getApplicationContext(), plFile);
				}
			}
			else
			{
				mThumbnailItem = ThumbnailManager.getInstance(getActivity().getApplicationContext()).getThumbnailItem(getActivity().getApplicationContext(), mFileItem.getAbsolutePath(), mFileItem.serviceType, mFileItem.accountId);
			}
			
			// Without a cached record, the author, title, editor and counts keep the values the
			// parent set.
			if (mThumbnailItem == null) {
				return;
			}
			
			EV.SUMMARY_DATA summaryData = EvInterface.getInterface().IGetSummaryData();
			// The engine's summary author takes precedence; an empty cached author leaves the
			// field unchanged.
			if (!TextUtils.isEmpty(summaryData.szAuthor)) {
				mStrDocAuthor = summaryData.szAuthor;
			} else if (!(mThumbnailItem.docAuthor == null || mThumbnailItem.docAuthor.length() == 0)) {
				mStrDocAuthor = mThumbnailItem.docAuthor;
			}
			
			if (!(mThumbnailItem.docTitle == null || mThumbnailItem.docTitle.length() == 0)) {
				mStrDocTitle = mThumbnailItem.docTitle;
			}

			if (!TextUtils.isEmpty(summaryData.szModifiedBy)) {
				mStrDocLastEditor = summaryData.szModifiedBy;
			} else if (!(mThumbnailItem.docLastEditor == null || mThumbnailItem.docLastEditor.length() == 0)) {
				mStrDocLastEditor = mThumbnailItem.docLastEditor;
			}
			
			
			Intent intent = Utils.isPhone(getActivity()) ? getActivity().getIntent() : mIntent;
			
			//doc info
			mDocType = intent.getIntExtra("key_current_file_doc_type", -1);
			
			// For doc types 1, 2, 3 and 6, page and word counts come from the intent and fall back
			// to the cached record, and the other counts default to 0. Other types use only the
			// cached page and word counts.
			if (mDocType == 1 || mDocType == 2 || mDocType == 3
					|| mDocType == 6) {
				mDocPage = intent.getIntExtra("key_current_file_doc_page", mThumbnailItem.docPage);
				mDocWord = intent.getIntExtra("key_current_file_doc_words", mThumbnailItem.docWord);
				mDocCharNoSpace = intent.getIntExtra("key_current_file_doc_char_no_space", 0);
				mDocCharspace = intent.getIntExtra("key_current_file_doc_char_space", 0);
				mDocShort = intent.getIntExtra("key_current_file_doc_short", 0);
				mDocLine = intent.getIntExtra("key_current_file_doc_line", 0);
				mDocSelectWord = intent.getIntExtra("key_current_file_doc_select_word", 0);
			} else {
				mDocPage = mThumbnailItem.docPage;
				mDocWord = mThumbnailItem.docWord;
			}
			
		}
	}

	@Override
	protected void setFileItem( String strFilePath ) 
	{
		if (!mIsNewDoc) {
			super.setFileItem(strFilePath);
		} else {
			// Only the part after the last slash is kept; for example, "/a/b/Doc.docx" gives
			// "Doc.docx".
			String fName = strFilePath.substring(strFilePath.lastIndexOf("/") + 1);

			FileListItem fli = new FileListItem();
			fli.isFolder = false;
			fli.type = 1;
			fli.setName(fName);
			fli.name = "";
			mFileItem = fli;
			mStrDocAuthor = getDefaultAuthor();
		}
	}
	
	@Override
	protected void updateInfo() 
	{
		super.updateInfo();

		if( mIsNewDoc )
		{
			mModified.setText(getString(R.string.fm_property_no_save) + "\u00a0");
		}
		
		// The author row appears only for a non-empty author in a non-text file, and its title
		// view joins mArrTvTitle.
		if( !(mStrDocAuthor == null || mStrDocAuthor.length() == 0) && (mIsTxt == false) )
		{
			mAuthor.setVisibility( View.VISIBLE );
			mAuthor.setText( mStrDocAuthor + "\u00a0" );
			mArrTvTitle.add( mAuthor.getTitleView() );
		}
		
		// txt file has not Title field.
		if( mIsTxt == false )
		{
			mTitle.setVisibility( View.VISIBLE );
			// For non-text files the title row is always shown, using the empty-value string when
			// no title is known.
			if( !(mStrDocTitle == null || mStrDocTitle.length() == 0) )
			{
				mTitle.setText(mStrDocTitle + "\u00a0");
			}
			else
			{
				mTitle.setText( getString(R.string.fm_property_empty) + "\u00a0" );
			}
			mArrTvTitle.add( mTitle.getTitleView() );
		}
		
		// PDF and TXT files have no Modified by field.
		if( !mIsPdf && (mIsTxt == false) )
		{
			mModifiedBy.setVisibility( View.VISIBLE );
			// With no known last editor, the not-saved string is shown instead.
			if( !(mStrDocLastEditor == null || mStrDocLastEditor.length() == 0) )
			{
				mModifiedBy.setText( mStrDocLastEditor + "\u00a0");
			}
			else
			{
				mModifiedBy.setText( getString(R.string.fm_property_no_save) + "\u00a0");
			}
			mArrTvTitle.add( mModifiedBy.getTitleView() );
		}
	}

	@Override
	protected void onChangeSize() 
	{
		// An unsaved document has no size to compute, so the parent's size logic is skipped.
		if (!mIsNewDoc)
			super.onChangeSize();
		else{
			mSize.setText(getString(R.string.fm_property_no_save) + "\u00a0");
		}
	}
	
	private String getDefaultAuthor()
	{
		String author = "User";
		return author;
	}

	@Override
	public void setRequestCode( int requestCode )
	{
		mRequestCode = requestCode;
	}

	@Override
	public int getRequestCode()
	{
		return mRequestCode;
	}
}
