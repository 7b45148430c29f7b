package com.privenex.document.sheet.activities;

import com.privenex.document.function.PhDocViewFunction;
import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.office.baseframe.gestureproc.EvEditGestureProc;
import com.privenex.office.docview.EvBaseView;
import com.privenex.polarisoffice6.R;

/**
 * The spreadsheet document: xls, xlsx, xlt, xltx, csv, xlsm.
 */
public class SheetEditorFragment extends EvBaseEditorFragment
{
	@Override
	protected void onCreateBase()
	{
		mSurfaceView = (EvBaseView)findViewById(R.id.EvBaseView);
		mView = (EvBaseView)mSurfaceView;
		onCreateBaseExt();
		mDocFunction = new PhDocViewFunction(this);
		mView.setGesture(new EvEditGestureProc(this, mSurfaceView));
	}
}
