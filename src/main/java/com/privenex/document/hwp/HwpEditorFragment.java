/*
 * Hwp editor fragment that binds the layout's EvBaseView, builds the document function and print
 * helper, attaches the edit gesture handler last, and supplies an hwp inline menu built on first
 * request.
 */
package com.privenex.document.hwp;

import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.office.baseframe.gestureproc.EvEditGestureProc;
import com.privenex.office.docview.EvBaseView;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.common.InlineMenu.MainInlineMenu;
import com.privenex.polarisoffice6.common.InlineMenu.HwpEditorMainInlineMenu;

/**
 * The hwp document, in HwpActivity2.
 */
public class HwpEditorFragment extends EvBaseEditorFragment
{
	@Override
	protected void onCreateBase()
	{
		mSurfaceView = (EvBaseView)findViewById(R.id.EvBaseView);
		// mView is the very same object as mSurfaceView, only held as EvBaseView, so both names
		// refer to one view.
		mView = (EvBaseView)mSurfaceView;
		onCreateBaseExt();
		mDocFunction = createDocFunction();
		mPrintHelper = createPrintHelper();
		mView.setGesture(new EvEditGestureProc(this, mSurfaceView));
	}

	@Override
	public MainInlineMenu getInlineMenu()
	{
		// made on first request and kept
		if( mViewerInlineMenu == null )
			mViewerInlineMenu = new HwpEditorMainInlineMenu(this, mView);
		return mViewerInlineMenu;
	}
}
