package com.privenex.document.sheet.activities;

import android.view.Gravity;

import com.privenex.document.function.PhDocViewFunction;
import com.privenex.document.sheet.SheetEditGesture;
import com.privenex.engine.api.property.SheetCellAPI;
import com.privenex.engine.api.property.TableAPI;
import com.privenex.engine.api.sheet.CellRange;
import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.sheet.SheetEditorFunction;
import com.privenex.office.sheet.functions.sheettabbar.SheetTabBarDefine;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.common.InlineMenu.MainInlineMenu;
import com.privenex.polarisoffice6.common.InlineMenu.SheetEditorMainInlineMenu;
import com.privenex.polarisoffice6.common.SheetTouchTableMenuWindow;

/**
 * The spreadsheet document: xls, xlsx, xlt, xltx, csv, xlsm.
 */
public class SheetEditorFragment extends EvBaseEditorFragment implements SheetEditorFunction
{
	/**
	 * The cell edits of the inline menu, in the order the engine numbers them (ICellEdit).
	 */
	public enum InsertDeleteCellMode
	{
		INSERT,
		DELETE,
		DELETE_ROW,
		DELETE_COL,
		TABLE_INSERT
	}

	private SheetTouchTableMenuWindow mTouchTableMenu = null;

	@Override
	protected void onCreateBase()
	{
		mSurfaceView = (EvBaseView)findViewById(R.id.EvBaseView);
		mView = (EvBaseView)mSurfaceView;
		onCreateBaseExt();
		mDocFunction = createDocFunction();
		mPrintHelper = createPrintHelper();
		mView.setGesture(new SheetEditGesture(this, mSurfaceView));
	}

	@Override
	public MainInlineMenu getInlineMenu()
	{
		// made on first request and kept
		if( mViewerInlineMenu == null )
			mViewerInlineMenu = new SheetEditorMainInlineMenu(this, mView);
		return mViewerInlineMenu;
	}

	/** The selected cells. */
	public SheetCellAPI.SheetCellInfo getCellInfo()
	{
		return SheetCellAPI.getInstance().getSheetCellInfo();
	}

	/** The sheet is protected against edits; the engine reports no protection here. */
	public boolean IsProtectSheet()
	{
		return false;
	}

	/** The book holds a pivot table; the engine reports none here. */
	public boolean IsPivotTableInDoc()
	{
		return false;
	}

	public boolean IsSingleCell()
	{
		CellRange range = getCellInfo().tActiveRange;
		return range.nRow1 == range.nRow2 && range.nCol1 == range.nCol2;
	}

	/** One merged cell is selected; the engine reports no merged cells here. */
	public boolean IsSingleMergeCell()
	{
		return false;
	}

	public boolean IsMergeCells()
	{
		return false;
	}

	/** Several cells are selected, so they can be merged. */
	public boolean IsCanMergeCell()
	{
		return !IsSingleCell();
	}

	/** The selection is in a table. */
	public boolean IsTableCell()
	{
		return TableAPI.getInstance().getTableInfo().isTableCell;
	}

	/** A table can be made of the selection: it is in none yet. */
	public boolean CanInsertTable()
	{
		return !IsTableCell();
	}

	/** Cells (not an object) are selected. */
	public boolean IsCellSelected()
	{
		int nType = getObjectProc().getObjectType();
		return nType == 1 || nType == 2 || nType == 11 || nType == 12;
	}

	public boolean IsHiddenRow()
	{
		return false;
	}

	public boolean IsHiddenCol()
	{
		return false;
	}

	/** The text of the selected cell; the engine gives no cell text here. */
	public String getCellText()
	{
		return "";
	}

	/**
	 * Inserts or deletes the selected cells, rows or columns; in a table, inserts a row below.
	 */
	public void OnInsertDeleteCell(InsertDeleteCellMode mode)
	{
		if( mode == InsertDeleteCellMode.TABLE_INSERT )
			TableAPI.getInstance().insertRowColumn(3);
		else
			mEvInterface.ICellEdit(mode.ordinal(), 0);
	}

	/** A sheet command of the engine with its arguments. */
	public void OnEVSheetFuction(int nCmd, int nParam1, int nParam2)
	{
		mEvInterface.ICellEdit(nCmd, nParam1);
	}

	/**
	 * Opens the table menu at the selected cell, for inserting rows and columns.
	 */
	public void OnInsertTableCell()
	{
		showTouchTableMenu(true);
	}

	/**
	 * Selects the whole table and opens the table menu for deleting rows and columns.
	 */
	public void OnSelectTableCell()
	{
		TableAPI.getInstance().select(0);
		showTouchTableMenu(false);
	}

	private void showTouchTableMenu(boolean bPlusMode)
	{
		if( mTouchTableMenu == null )
			mTouchTableMenu = new SheetTouchTableMenuWindow(this);
		CellRange range = getCellInfo().tActiveRange;
		mTouchTableMenu.setPlusMode(bPlusMode);
		mTouchTableMenu.showAtLocation(mView, Gravity.NO_GRAVITY, range.nRight, range.nBottom);
	}

	/** Brings the selected cells into view. */
	public void OnShowSelectedArea()
	{
		mView.invalidate();
	}

	/** Starts choosing the new range of the table. */
	public void showSheetResizeTableActionBar()
	{
		TableAPI.getInstance().startTableRangeInput(true);
	}

	@Override
	public void onSheetTabBarEvent(SheetTabBarDefine.SheetTabBarCmd cmd)
	{
		if( cmd == SheetTabBarDefine.SheetTabBarCmd.REFRESH )
			mView.invalidate();
	}

	@Override
	public void onDestroy()
	{
		if( mTouchTableMenu != null )
			mTouchTableMenu.dismiss();
		super.onDestroy();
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
