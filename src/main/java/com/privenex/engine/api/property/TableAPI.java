/*
 * Tables of the open document. getInstance hands out TableImpl. insertRowColumn takes 0 column
 * left, 1 row above, 2 column right, 3 row below.
 */
package com.privenex.engine.api.property;

import com.privenex.engine.api.BaseEngineAPI;
import com.privenex.engine.api.sheet.CellRange;

public abstract class TableAPI extends BaseEngineAPI
{
	public static class TableInfo
	{
		/** True when the selection is in a table. */
		public boolean isTableCell;
		public int nID;
		public String szTableName;
		public int nTableStyleID;
		/** Style options; bit 1 a header row, bit 2 a total row. */
		public int nTableStyleAtt;
		public CellRange tableRange;
	}

	private static TableAPI m_oInstance = null;

	public static synchronized TableAPI getInstance()
	{
		if( m_oInstance == null )
			m_oInstance = new TableImpl();
		return m_oInstance;
	}

	public abstract void setFillColor(int cellColor);

	public abstract void setBorderStyleOn(int borderLocation, int lineStyle, int lineSize, int lineColor);

	public abstract void setBorderStyleOff(int borderLocation);

	public abstract void setTableStyle(int want, int ref, int att);

	public abstract void resetTableStyle();

	public abstract void insertRowColumn(int type);

	public abstract void deleteRow();

	public abstract void deleteColumn();

	public abstract void select(int target);

	public abstract void setTableAlign(int align);

	@Override
	public abstract boolean checkWord2007();

	public abstract void startTableRangeInput(boolean bShow);

	public abstract void stopTableRangeInput();

	public abstract void startTableRangeInputSetRange(boolean bShow, String szRef);

	public abstract TableInfo getTableInfo();

	public abstract int getTableCntInSelection();

	public abstract void resizeTable(int nType, String szRef);

	public abstract void editCell(int cmd, int param);

	public abstract void setTableEraseMode();

	public abstract void setTableCancleMode();

	public abstract void setTableDrawMode();
}
