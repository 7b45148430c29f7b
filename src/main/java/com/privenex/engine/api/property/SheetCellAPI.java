/*
 * The selected cells of the open spreadsheet.
 */
package com.privenex.engine.api.property;

import com.privenex.engine.api.BaseEngineAPI;
import com.privenex.engine.api.sheet.CellRange;
import com.privenex.office.evengine.EV;

public class SheetCellAPI extends BaseEngineAPI
{
	public static class SheetCellInfo
	{
		public CellRange tActiveRange = new CellRange();
	}

	private static SheetCellAPI m_oInstance = null;

	public static synchronized SheetCellAPI getInstance()
	{
		if( m_oInstance == null )
			m_oInstance = new SheetCellAPI();
		return m_oInstance;
	}

	public SheetCellInfo getSheetCellInfo()
	{
		EV.RANGE oRange = mEvInterface.IGetCellInfo().tActiveRange;
		SheetCellInfo oInfo = new SheetCellInfo();
		oInfo.tActiveRange.nRow1 = oRange.nRow1;
		oInfo.tActiveRange.nCol1 = oRange.nCol1;
		oInfo.tActiveRange.nRow2 = oRange.nRow2;
		oInfo.tActiveRange.nCol2 = oRange.nCol2;
		oInfo.tActiveRange.nLeft = oRange.nLeft;
		oInfo.tActiveRange.nTop = oRange.nTop;
		oInfo.tActiveRange.nRight = oRange.nRight;
		oInfo.tActiveRange.nBottom = oRange.nBottom;
		return oInfo;
	}

	/**
	 * False when the selected rows are every row of the table they are in: deleting them would
	 * leave the table no row.
	 */
	public boolean isPossibleToDeleteRow()
	{
		EV.TABLE_INFO oTable = mEvInterface.EV().getTableInfo();
		if( !mEvInterface.IGetTableInfo(oTable) )
			return true;
		EV.RANGE oActive = mEvInterface.IGetCellInfo().tActiveRange;
		return !(oActive.nRow1 <= oTable.tableRange.nRow1 && oActive.nRow2 >= oTable.tableRange.nRow2);
	}
}
