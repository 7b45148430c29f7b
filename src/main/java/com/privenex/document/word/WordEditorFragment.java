package com.privenex.document.word;

import android.app.Activity;
import android.content.Intent;

import com.privenex.document.function.PhDocViewFunction;
import com.privenex.engine.api.trace.TraceAPI;
import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.office.docview.EvBaseView;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.common.InlineMenu.MainInlineMenu;
import com.privenex.polarisoffice6.common.InlineMenu.WordEditorMainInlineMenu;

/**
 * The word processor document: doc, docx, dot, dotx, docm (and odt where supported).
 */
public class WordEditorFragment extends EvBaseEditorFragment
{
	/** The tracked changes settings (TraceSettingsActivity). */
	private static final int REQUEST_TRACE_SETTINGS = 122;

	@Override
	protected void onCreateBase()
	{
		mSurfaceView = (EvBaseView)findViewById(R.id.EvBaseView);
		mView = (EvBaseView)mSurfaceView;
		onCreateBaseExt();
		mDocFunction = createDocFunction();
		mPrintHelper = createPrintHelper();
		mView.setGesture(new WordEditGesture(this, mSurfaceView));
	}

	/**
	 * Menu item 122 opens the tracked changes settings.
	 */
	@Override
	public void onActionBarEvent(int nMenuId)
	{
		if( nMenuId == REQUEST_TRACE_SETTINGS )
		{
			startActivityForResult(new Intent(getActivity(), TraceSettingsActivity.class), REQUEST_TRACE_SETTINGS);
			return;
		}
		super.onActionBarEvent(nMenuId);
	}

	/**
	 * The settings chosen go to the engine (TraceSettingsActivity sets the reviewers itself).
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if( requestCode == REQUEST_TRACE_SETTINGS && resultCode == Activity.RESULT_OK && data != null )
		{
			int nMode = data.getIntExtra("REVIEW_MODE", TraceAPI.TRACE_MODE.ALL_MARKUP.ordinal());
			TraceAPI.getInstance().setTraceMode(TraceAPI.TRACE_MODE.values()[nMode]);
			TraceAPI.getInstance().setChangesShow(data.getBooleanExtra("MEMO_SHOW", true), data.getBooleanExtra("INSERT_AND_DELETE", true));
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
			mViewerInlineMenu = new WordEditorMainInlineMenu(this, mView);
		return mViewerInlineMenu;
	}
}
