package com.privenex.document.sheet.activities;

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
		mDocFunction = createDocFunction();
		mPrintHelper = createPrintHelper();
		mView.setGesture(new EvEditGestureProc(this, mSurfaceView));
	}

	/**
	 * An engine notice (PhDocEditFunction.onCoreNotify), after the function showed it: the sheet
	 * takes none itself.
	 */
	public void PreOnCoreNotify(int what)
	{
	}

	/**
	 * Whether the selection is the whole of the table the caret is in.
	 */
	public boolean isSelectAllTable()
	{
		com.privenex.office.evengine.EV.TABLE_INFO oTable = new com.privenex.office.evengine.EV.TABLE_INFO();
		if( !com.privenex.office.evengine.EvInterface.getInterface().IGetTableInfo(oTable) )
			return false;
		com.privenex.office.evengine.EV.RANGE oSel = com.privenex.office.evengine.EvInterface.getInterface().IGetCellInfo().tActiveRange;
		com.privenex.office.evengine.EV.RANGE oAll = oTable.tableRange;
		return oSel.nRow1 == oAll.nRow1 && oSel.nCol1 == oAll.nCol1 && oSel.nRow2 == oAll.nRow2 && oSel.nCol2 == oAll.nCol2;
	}
}
