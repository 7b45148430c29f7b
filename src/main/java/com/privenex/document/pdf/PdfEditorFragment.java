package com.privenex.document.pdf;

import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.office.baseframe.gestureproc.DefaultViewGesture;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.R;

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
}
