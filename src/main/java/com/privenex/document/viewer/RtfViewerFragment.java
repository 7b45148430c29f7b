/*
 * Read-only rtf viewer fragment: onCreateBase binds the view, then creates the document function,
 * print helper and gesture, shouldSave always answers false, and getInlineMenu builds its menu
 * once and keeps it.
 */
package com.privenex.document.viewer;

import com.privenex.document.function.PhDocViewFunction;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.EvBaseView;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.common.InlineMenu.MainInlineMenu;
import com.privenex.polarisoffice6.common.InlineMenu.RtfViewerMainInlineMenu;

/**
 * The rtf document, shown read-only in RtfActivity2.
 */
public class RtfViewerFragment extends EvBaseViewerFragment
{
	@Override
	protected void onCreateBase()
	{
		mSurfaceView = (EvBaseView)findViewById(R.id.EvBaseView);
		// mView and mSurfaceView refer to the same EvBaseView, found by its layout id.
		mView = (EvBaseView)mSurfaceView;
		onCreateBaseExt();
		// Unlike WordEditorFragment, the function is built here directly and not through a
		// createDocFunction factory.
		mDocFunction = new PhDocViewFunction(this);
		mPrintHelper = createPrintHelper();
		mView.setGesture(new SecRtfViewGesture(this, mSurfaceView));
	}

	@Override
	protected boolean shouldSave()
	{
		return false;
	}

	@Override
	public MainInlineMenu getInlineMenu()
	{
		// made on first request and kept
		if( mViewerInlineMenu == null )
			mViewerInlineMenu = new RtfViewerMainInlineMenu(this, mView);
		return mViewerInlineMenu;
	}
}
