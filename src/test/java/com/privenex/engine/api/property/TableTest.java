package com.privenex.engine.api.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privenex.office.evengine.EngineTestDoc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TableTest {

    @Test
    public void insertAndDeleteRowsAndColumnsDownToTheLastCell() {
        EngineTestDoc.open("book.xlsx");
        TableAPI table = TableAPI.getInstance();
        table.resizeTable(0, "B2:C3");
        assertTrue(table.getTableInfo().isTableCell);

        table.insertRowColumn(3);   // row below the last row
        table.insertRowColumn(1);   // row above the first row
        table.insertRowColumn(0);   // column left of the first column
        TableAPI.TableInfo info = table.getTableInfo();
        assertEquals(1, info.tableRange.nRow1);
        assertEquals(4, info.tableRange.nRow2);
        assertEquals(3, info.tableRange.nCol2);

        table.deleteColumn();
        table.deleteColumn();
        table.deleteRow();
        table.deleteRow();
        table.deleteRow();
        info = table.getTableInfo();
        assertEquals(1, info.tableRange.nRow2 - info.tableRange.nRow1 + 1);
        assertEquals(1, info.tableRange.nCol2 - info.tableRange.nCol1 + 1);

        // Deleting the last row takes the table; a further delete finds none.
        table.deleteRow();
        assertFalse(table.getTableInfo().isTableCell);
        table.deleteColumn();
        assertFalse(table.getTableInfo().isTableCell);
    }

    @Test
    public void lastRowOfATableCannotBeDeletedFromTheMenu() {
        EngineTestDoc.open("book.xlsx");
        TableAPI.getInstance().resizeTable(0, "A1:C1");
        // The selection (the first cell) holds the table's only row.
        assertFalse(SheetCellAPI.getInstance().isPossibleToDeleteRow());
        TableAPI.getInstance().insertRowColumn(3);
        assertTrue(SheetCellAPI.getInstance().isPossibleToDeleteRow());
    }
}
