package com.privenex.document.pdf;

import android.content.Intent;
import android.content.ActivityNotFoundException;
import android.net.Uri;

import com.privenex.document.function.PhDocViewFunction;
import com.privenex.engine.api.edit.EditAPI;
import com.privenex.engine.api.hyperlink.HyperLinkAPI;
import com.privenex.engine.api.memo.MemoAPI;
import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.office.baseframe.gestureproc.DefaultViewGesture;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.common.InlineMenu.MainInlineMenu;
import com.privenex.polarisoffice6.common.InlineMenu.PdfViewerMainInlineMenu;

/**
 * The pdf document. Its text can't be edited; notes added to it make it modified when the pdf
 * can be saved.
 */
public class PdfEditorFragment extends EvBaseEditorFragment
{
	@Override
	protected void onCreateBase()
	{
		mSurfaceView = (EvBaseView)findViewById(R.id.EvBaseView);
		mView = (EvBaseView)mSurfaceView;
		onCreateBaseExt();
		mDocFunction = createDocFunction();
		mPrintHelper = createPrintHelper();
		mView.setGesture(createViewGesture());
	}

	/**
	 * The gestures of the pages; the Sec editor takes the engine back on a touch.
	 */
	protected DefaultViewGesture createViewGesture()
	{
		return new DefaultViewGesture(this, mSurfaceView);
	}

	@Override
	protected boolean shouldSave()
	{
		return EvInterface.getInterface().IIsPDFSaveAble();
	}

	/**
	 * Menu item 123 opens the PDF's bookmarks.
	 */
	@Override
	public void onActionBarEvent(int nMenuId)
	{
		if( nMenuId == 123 )
		{
			Intent intent = new Intent(getActivity(), PdfBookmarkActivity.class);
			intent.putExtra("INTCMD", getIntent().getIntExtra("INTCMD", -1));
			startActivityForResult(intent, 123);
			return;
		}
		super.onActionBarEvent(nMenuId);
	}

	/**
	 * Back from the bookmarks: the page may have changed.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if( requestCode == 123 )
		{
			onSyncEngineBitmap();
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public MainInlineMenu getInlineMenu()
	{
		// made on first request and kept
		if( mViewerInlineMenu == null )
			mViewerInlineMenu = new PdfViewerMainInlineMenu(this, mView);
		return mViewerInlineMenu;
	}

	/** Shares the marked text. */
	public void runShare()
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, EditAPI.getInstance().getMarkingText());
		startSafely(Intent.createChooser(intent, null));
	}

	/** Searches the web for the marked text. */
	public void runGoogleSearch()
	{
		Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
		intent.putExtra("query", EditAPI.getInstance().getMarkingText());
		startSafely(intent);
	}

	/** Looks the marked text up in the encyclopedia. */
	public void runWikipediaSearch()
	{
		startSafely(new Intent(Intent.ACTION_VIEW, Uri.parse("https://en.wikipedia.org/wiki/Special:Search?search=" + Uri.encode(EditAPI.getInstance().getMarkingText()))));
	}

	/** Follows the link touched on the page. */
	public void runHyperLink()
	{
		HyperLinkAPI.HyperLinkInfo info = HyperLinkAPI.getInstance().getHyperLinkInfo();
		if( info != null && info.bHLinkUsed && info.szHyperLink != null && info.szHyperLink.length() > 0 )
			HyperLinkAPI.getInstance().runHyperlink(getActivity(), info.szHyperLink);
	}

	/** Adds a note where the page was touched. */
	public void addStickyNote()
	{
		MemoAPI.getInstance().insertMemo(getActivity(), null);
	}

	/** Deletes the selected note. */
	public void deleteAnnot()
	{
		MemoAPI.getInstance().deleteMemo();
	}

	/** Marks the shown page as a bookmark of the document. */
	public void addBookmark()
	{
		mEvInterface.IBookmarkEditor(0, String.valueOf(mEvInterface.IGetConfig().nCurPage));
	}

	/** Shows the selected note's text. */
	public void annotProperties()
	{
		new android.app.AlertDialog.Builder(getActivity()).setMessage(MemoAPI.getInstance().getMemo()).setPositiveButton(android.R.string.ok, null).show();
	}

	/** Whether printing shows the notes; the document is printed from its action bar. */
	public void printAnnot(boolean bPrint)
	{
	}

	private void startSafely(Intent intent)
	{
		try
		{
			startActivity(intent);
		}
		catch( ActivityNotFoundException e )
		{
			// no application takes it
		}
	}
}
