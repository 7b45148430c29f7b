/*
 * Fills a property sheet for one file in five steps that onActivityCreated runs in a fixed order.
 * The path is read from an intent into a FileListItem, the rows are bound to their views, and the
 * name, folder, write state and engine summary are copied into fields. Those fields are then
 * written into the rows, with the size last. The steps pass data only through the protected
 * fields, so an override must still fill them before updateInfo reads them. The attributes, title,
 * author, pages and words rows show only when they have a value, and only shown rows have their
 * title view kept in mArrTvTitle.
 */
package com.privenex.component;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privenex.base.BaseFragment;
import com.privenex.base.file.FileListItem;
import com.privenex.file.IconManager;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.PLFile;
import com.privenex.util.Utils;

import java.util.ArrayList;
import java.util.Date;

/**
 * The properties of a file (key_current_file): name, type, location, size, last change and
 * whether it can be written; for a document open in a viewer (key_doc_open_info), also its title,
 * author, pages and words from the engine's summary. Each step (initFromExtra, initView,
 * setDocInfo, updateInfo, onChangeSize) can be extended.
 */
public class FileInfoViewFragment extends BaseFragment
{
	/**
	 * Set by setIntent; it is read only when the device is not a phone, otherwise the activity's
	 * own intent is used.
	 */
	protected Intent				mIntent = null;
	protected FileListItem			mFileItem = null;
	private int						mRequestCode = 0;

	protected FileInfoItem			mName;
	protected FileInfoItem			mType;
	protected FileInfoItem			mLocation;
	protected FileInfoItem			mSize;
	protected FileInfoItem			mModified;
	protected FileInfoItem			mAttributes;
	protected FileInfoItem			mAuthor;
	protected FileInfoItem			mTitle;
	protected FileInfoItem			mPages;
	protected FileInfoItem			mWords;
	/** The title views of the rows shown, in order. */
	protected ArrayList<TextView>	mArrTvTitle = new ArrayList<TextView>();

	protected String	mStrFileName;
	protected String	mStrLocation;
	/** The string of the file's attributes (read only or not); 0 for none. */
	protected int		mAttributesId;
	protected String	mStrDocAuthor;
	protected String	mStrDocTitle;
	protected boolean	mIsPdf = false;

	/**
	 * Stays -1 unless a document's info was asked for; updateInfo shows pages and words only for
	 * types 1, 2, 3 and 6.
	 */
	protected int		mDocType = -1;
	protected int		mDocPage;
	protected int		mDocWord;
	protected int		mDocCharNoSpace;
	protected int		mDocCharspace;
	protected int		mDocShort;
	protected int		mDocLine;
	protected int		mDocSelectWord;

	/**
	 * One row: its title and its value.
	 */
	protected class FileInfoItem
	{
		private final View		mRow;
		private final TextView	mTvTitle;
		private final TextView	mTvValue;

		/**
		 * Needs the fragment's view to exist already, since getView() is called here; nViewId must
		 * name a row that holds both the title and the value view.
		 */
		public FileInfoItem(int nViewId, int nTitleResId)
		{
			mRow = getView().findViewById(nViewId);
			mTvTitle = (TextView)mRow.findViewById(R.id.file_info_item_title);
			mTvValue = (TextView)mRow.findViewById(R.id.file_info_item_value);
			mTvTitle.setText(nTitleResId);
		}

		public void setVisibility(int nVisibility)
		{
			mRow.setVisibility(nVisibility);
		}

		public void setText(CharSequence text)
		{
			mTvValue.setText(text);
		}

		public TextView getTitleView()
		{
			return mTvTitle;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.file_info_view, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Each step reads what the one before it set: setDocInfo needs mFileItem from
		// initFromExtra, and updateInfo needs the rows from initView. onChangeSize fills the size
		// row that updateInfo only registers.
		initFromExtra();
		initView();
		setDocInfo();
		updateInfo();
		onChangeSize();
	}

	public void setIntent(Intent intent)
	{
		mIntent = intent;
	}

	public void setRequestCode(int requestCode)
	{
		mRequestCode = requestCode;
	}

	public int getRequestCode()
	{
		return mRequestCode;
	}

	/**
	 * Reads the file from the intent: the activity's on phones, the one handed in elsewhere.
	 */
	public void initFromExtra()
	{
		// On a phone the activity's intent always wins, even after setIntent; elsewhere a null
		// mIntent falls back to it.
		Intent intent = Utils.isPhone(getActivity()) || mIntent == null ? getActivity().getIntent() : mIntent;
		String strPath = intent.getStringExtra("key_current_file");
		// A missing extra becomes an empty path, so PLFile is never built from null.
		setFileItem(strPath == null ? "" : strPath);
		// The extension is matched ignoring case, so "Report.PDF" counts as a PDF too.
		mIsPdf = mFileItem != null && "pdf".equalsIgnoreCase(mFileItem.ext);
	}

	protected void setFileItem(String strFilePath)
	{
		PLFile oFile = new PLFile(strFilePath);
		FileListItem item = new FileListItem();
		item.isFolder = false;
		item.type = 1;
		// getParent() is null for a path with no folder, for example "a.docx", so the location is
		// then the empty string rather than null.
		item.path = oFile.getParent() == null ? "" : oFile.getParent();
		item.setName(oFile.getName());
		item.size = oFile.length();
		item.updateTime = oFile.lastModified();
		mFileItem = item;
	}

	protected void initView()
	{
		mName = new FileInfoItem(R.id.dv_info_name, R.string.fm_property_name);
		mType = new FileInfoItem(R.id.dv_info_type, R.string.fm_property_type);
		mLocation = new FileInfoItem(R.id.dv_info_location, R.string.fm_property_location);
		mSize = new FileInfoItem(R.id.dv_info_size, R.string.fm_property_size);
		mModified = new FileInfoItem(R.id.dv_info_modified, R.string.fm_property_modified);
		mAttributes = new FileInfoItem(R.id.dv_info_attributes, R.string.fm_property_attributes);
		mAuthor = new FileInfoItem(R.id.dv_info_author, R.string.fm_property_item_author);
		mTitle = new FileInfoItem(R.id.dv_info_title, R.string.fm_property_item_title);
		mPages = new FileInfoItem(R.id.dv_info_pages, R.string.fm_property_item_pages);
		mWords = new FileInfoItem(R.id.dv_info_words, R.string.fm_property_item_words);
		// These four rows start hidden; updateInfo shows each one only when it has a value.
		mAuthor.setVisibility(View.GONE);
		mTitle.setVisibility(View.GONE);
		mPages.setVisibility(View.GONE);
		mWords.setVisibility(View.GONE);
	}

	/**
	 * The file's name, folder and attributes, and the summary of a document open in the engine.
	 */
	protected void setDocInfo()
	{
		mStrFileName = mFileItem.getFullFileName();
		mStrLocation = mFileItem.path;
		PLFile oFile = new PLFile(mFileItem.getAbsolutePath());
		// A missing file gives 0, which hides the attributes row; otherwise canWrite picks between
		// the writable and the read-only string.
		mAttributesId = !oFile.exists() ? 0 : oFile.canWrite() ? R.string.fm_property_attr_writable : R.string.fm_property_attr_readonly;

		Intent intent = Utils.isPhone(getActivity()) || mIntent == null ? getActivity().getIntent() : mIntent;
		if( intent.getBooleanExtra("key_doc_open_info", false) )
		{
			// The engine's summary is read only when the intent asks for it. Without that extra,
			// author and title stay null and mDocType stays -1, so updateInfo leaves those rows
			// hidden.
			EV.SUMMARY_DATA summaryData = EvInterface.getInterface().IGetSummaryData();
			mStrDocAuthor = summaryData.szAuthor;
			mStrDocTitle = summaryData.szTitle;
			mDocType = intent.getIntExtra("key_current_file_doc_type", -1);
			// The intent's counts take precedence; the summary's page and word counts are used
			// only when the extra is absent.
			mDocPage = intent.getIntExtra("key_current_file_doc_page", summaryData.nPage);
			mDocWord = intent.getIntExtra("key_current_file_doc_words", summaryData.nWords);
		}
	}

	protected void updateInfo()
	{
		// Cleared first, so calling updateInfo again does not list the same titles twice.
		mArrTvTitle.clear();
		mName.setText(mStrFileName + "\u00a0");
		mArrTvTitle.add(mName.getTitleView());
		mType.setText(getString(IconManager.getInstance(getActivity()).getTypeByExt(mFileItem.ext)) + "\u00a0");
		mArrTvTitle.add(mType.getTitleView());
		mLocation.setText(mStrLocation + "\u00a0");
		mArrTvTitle.add(mLocation.getTitleView());
		// Only the size row's title is registered here; its text is written later by onChangeSize.
		mArrTvTitle.add(mSize.getTitleView());

		Date oDate = new Date(mFileItem.updateTime);
		mModified.setText(DateFormat.getDateFormat(getActivity()).format(oDate) + " "
				+ DateFormat.getTimeFormat(getActivity()).format(oDate) + "\u00a0");
		mArrTvTitle.add(mModified.getTitleView());

		if( mAttributesId != 0 )
		{
			mAttributes.setText(getString(mAttributesId) + "\u00a0");
			mArrTvTitle.add(mAttributes.getTitleView());
		}
		else
			mAttributes.setVisibility(View.GONE);

		// An empty or null title leaves the row hidden, as initView set it.
		if( mStrDocTitle != null && mStrDocTitle.length() > 0 )
		{
			mTitle.setVisibility(View.VISIBLE);
			mTitle.setText(mStrDocTitle + "\u00a0");
			mArrTvTitle.add(mTitle.getTitleView());
		}
		if( mStrDocAuthor != null && mStrDocAuthor.length() > 0 )
		{
			mAuthor.setVisibility(View.VISIBLE);
			mAuthor.setText(mStrDocAuthor + "\u00a0");
			mArrTvTitle.add(mAuthor.getTitleView());
		}

		// pages and words of the documents the engine counts them for
		if( (mDocType == 1 || mDocType == 2 || mDocType == 3 || mDocType == 6) && mDocPage > 0 )
		{
			mPages.setVisibility(View.VISIBLE);
			mPages.setText(mDocPage + "\u00a0");
			mArrTvTitle.add(mPages.getTitleView());
			mWords.setVisibility(View.VISIBLE);
			mWords.setText(mDocWord + "\u00a0");
			mArrTvTitle.add(mWords.getTitleView());
		}
	}

	/**
	 * The size, in the units of the device and in bytes.
	 */
	protected void onChangeSize()
	{
		// Shows the short form from Formatter followed by the exact byte count in brackets; for
		// 2048 bytes the text ends in "(2048)".
		mSize.setText(Formatter.formatFileSize(getActivity(), mFileItem.size) + " (" + mFileItem.size + ")\u00a0");
	}
}
