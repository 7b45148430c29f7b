/*
 * Implements the table API by handing fill, border, alignment and style work to two delegates
 * created once in the constructor. Row, column, selection, range-input and pen commands go
 * straight to mEvInterface. Row and column edits first fill a TABLE_INFO from the engine so that
 * they act on the table ID it reports. getTableInfo copies that engine structure into a new
 * TableInfo with its own CellRange.
 */
package com.privenex.engine.api.property;

import com.privenex.engine.api.sheet.CellRange;
import com.privenex.office.evengine.EV;

class TableImpl extends TableAPI {
    
    private TableFormatDelegate     mTableFormatDelegate;
    private TableStyleDelegate      mTableStyleDelegate;
    
    TableImpl() {
        mTableFormatDelegate = new TableFormatDelegate();
        mTableStyleDelegate = new TableStyleDelegate();
    }

    @Override
    public void setFillColor(int cellColor) {
        mTableFormatDelegate.setFillColor(cellColor);
    }

    @Override
    public void setBorderStyleOn(int borderLocation, int lineStyle, int lineSize, int lineColor) {
        mTableFormatDelegate.setBorderStyleOn(borderLocation, lineStyle, lineSize, lineColor);
    }

    @Override
    public void setBorderStyleOff(int borderLocation) {
        mTableFormatDelegate.setBorderStyleOff(borderLocation);
    }

    @Override
    public void setTableStyle(int want, int ref, int att) {
        mTableStyleDelegate.setTableStyle(want, ref, att);
    }

    @Override
    public void resetTableStyle() {
        mTableStyleDelegate.resetTableStyle();
    }

    @Override
    public void insertRowColumn(int type) {
        // nID is only read after IGetTableInfo has filled the structure taken from EV(), so this
        // order must be kept.
        EV.TABLE_INFO tableInfo = mEvInterface.EV().getTableInfo();
        mEvInterface.IGetTableInfo(tableInfo);
        // Types 0 to 3 map to engine codes 2, 0, 3 and 1 in that order, so type 2 inserts with
        // code 3. Any other type makes no call.
        switch( type ){
            case 0:
                mEvInterface.IInsertTableRowCol(tableInfo.nID, 2);
                break;
                
            case 1:
                mEvInterface.IInsertTableRowCol(tableInfo.nID, 0);
                break;
                
            case 2:
            	mEvInterface.IInsertTableRowCol(tableInfo.nID, 3);
                break;
                
            case 3:
            	mEvInterface.IInsertTableRowCol(tableInfo.nID, 1);
                break;
                
            default:
            	break;
        }
    }

    @Override
    public void deleteRow() {
        EV.TABLE_INFO tableInfo = mEvInterface.EV().getTableInfo();
        mEvInterface.IGetTableInfo(tableInfo);
        // Code 0 here and code 1 in deleteColumn are the only difference between the two delete
        // methods.
        mEvInterface.IDeleteTableRowCol(tableInfo.nID, 0);
    }

    @Override
    public void deleteColumn() {
        EV.TABLE_INFO tableInfo = mEvInterface.EV().getTableInfo();
        mEvInterface.IGetTableInfo(tableInfo);
        mEvInterface.IDeleteTableRowCol(tableInfo.nID, 1);
    }

    @Override
    public void select(int target) {
        // Targets 0 to 2 are passed through unchanged as the second argument, with a first
        // argument of 0. Other values make no call.
        switch(target){
            case 0:
                mEvInterface.ISetTableSelection(0, 0);
                break;
            case 1:
                mEvInterface.ISetTableSelection(0, 1);
                break;
            case 2:
                mEvInterface.ISetTableSelection(0, 2);
                break;
        }
        
    }

    @Override
    public void setTableAlign(int align) {
        mTableFormatDelegate.setTableAlign(align);        
    }
    
    @Override
    public boolean checkWord2007(){
    	// Returns the format delegate's result, which comes from the BaseEngineAPI implementation.
    	return mTableFormatDelegate.checkWord2007();
    }
    
    @Override
    public void startTableRangeInput(boolean bShow) {
        mEvInterface.IRangeInputStart(bShow);
    }

    @Override
    public void stopTableRangeInput() {
        mEvInterface.IRangeInputStop();
    }

    @Override
    public void startTableRangeInputSetRange(boolean bShow, String szRef) {
        mEvInterface.IRangeInputStartSetRange(bShow, szRef);        
    }

    @Override
    public TableInfo getTableInfo() {
        TableInfo tableInfo = new TableInfo();
        EV.TABLE_INFO evTableinfo = mEvInterface.EV().getTableInfo();
        // The boolean result becomes isTableCell. The other fields are copied whether it is true
        // or false.
        boolean ret = mEvInterface.IGetTableInfo(evTableinfo);
        tableInfo.isTableCell = ret;
        tableInfo.nID = evTableinfo.nID;
        tableInfo.szTableName = evTableinfo.szTableName;
        tableInfo.nTableStyleID = evTableinfo.nTableStyleID;
        tableInfo.nTableStyleAtt = evTableinfo.nTableStyleAtt;
        // A new CellRange is built and all eight bounds are copied field by field, so the returned
        // object does not hold the engine structure's range instance.
        tableInfo.tableRange = new CellRange();
        tableInfo.tableRange.nRow1 = evTableinfo.tableRange.nRow1;
        tableInfo.tableRange.nCol1 = evTableinfo.tableRange.nCol1;
        tableInfo.tableRange.nRow2 = evTableinfo.tableRange.nRow2;
        tableInfo.tableRange.nCol2 = evTableinfo.tableRange.nCol2;
        tableInfo.tableRange.nLeft = evTableinfo.tableRange.nLeft;
        tableInfo.tableRange.nTop = evTableinfo.tableRange.nTop;
        tableInfo.tableRange.nRight = evTableinfo.tableRange.nRight;
        tableInfo.tableRange.nBottom = evTableinfo.tableRange.nBottom;
        return tableInfo;
    }

    @Override
    public int getTableCntInSelection() {
        return mEvInterface.IGetTableCntInSelection();
    }

    @Override
    public void resizeTable(int nType, String szRef) {
        mEvInterface.IResizeTable(nType, szRef);
    }

    @Override
    public void editCell(int cmd, int param) {
        mEvInterface.ICellEdit(cmd, param);
    }
    
    @Override
    public void setTableEraseMode() {
        // The three pen modes differ only in the first argument, which is 4, 1 or 3; the remaining
        // arguments are identical.
        mEvInterface.ITablePenCmd(4, true, 1, 20, 1, 0, 0, 0);
    }
    @Override
    public void setTableCancleMode() {
        mEvInterface.ITablePenCmd(1, true, 1, 20, 1, 0, 0, 0);
    }
    @Override
    public void setTableDrawMode() {
        mEvInterface.ITablePenCmd(3, true, 1, 20, 1, 0, 0, 0);
    }
}
