package com.privenex.document.slide;

import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.office.baseframe.gestureproc.EvEditGestureProc;
import com.privenex.office.docview.EvBaseView;
import com.privenex.polarisoffice6.R;

/**
 * The presentation document: ppt, pptx, pot, potx, pptm.
 */
public class PPTMainFragment extends EvBaseEditorFragment
{
	@Override
	protected void onCreateBase()
	{
		mSurfaceView = (EvBaseView)findViewById(R.id.EvBaseView);
		mView = (EvBaseView)mSurfaceView;
		onCreateBaseExt();
		mDocFunction = createDocFunction();
		mPrintHelper = createPrintHelper();
		mView.setGesture(new EvEditGestureProc(this, mSurfaceView));
	}

	/**
	 * An engine notice (PhDocEditFunction.onCoreNotify), before the function shows it: the
	 * slides take none themselves.
	 */
	public void PreOnCoreNotify(int what)
	{
	}

	/**
	 * An undo or redo the engine did: the slides keep nothing of their own to redo.
	 */
	public void PreOnUndoOrRedo(boolean bUndo, int action, int page1, int page2)
	{
	}
}
