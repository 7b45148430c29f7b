package com.privenex.polarisoffice6.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.document.manager.start.StartSupport;
import com.privenex.document.sheet.activities.SheetEditorFragment;
import com.privenex.engine.api.property.TableAPI;
import com.privenex.office.evengine.EngineTestDoc;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.ViewerTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sheet table menu (insert and delete rows and columns of a table) and the hardware keys of
 * sheets and slides.
 */
@RunWith(RobolectricTestRunner.class)
public class TableMenuAndKeysTest {

    @Rule
    public ViewerTestSupport viewers = new ViewerTestSupport();

    private SheetEditorFragment openSheetWithTable() throws Exception {
        SheetEditorFragment sheet = (SheetEditorFragment) ViewerTestSupport.open(viewers.storage, "table.xlsx", viewers.started);
        sheet.setViewMode(false);
        // the selected cell A1 is the first cell of a table of 2 rows and 2 columns
        TableAPI.getInstance().resizeTable(0, "A1:B2");
        sheet.getObjectProc().setObjectInfo(1, 1, new Rect(10, 10, 60, 30), false);
        ViewerTestSupport.tap(sheet.getScreenView(), 30, 20);
        return sheet;
    }

    private static TableAPI.TableInfo table() {
        return TableAPI.getInstance().getTableInfo();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The button of the table menu showing that has this picture. */
    private static View tableButton(String picture) {
        ViewGroup buttons = (ViewGroup) popup().getContentView();
        for (int i = 0; i < buttons.getChildCount(); i++)
            if (picture.equals(StartSupport.imageName(buttons.getChildAt(i))))
                return buttons.getChildAt(i);
        throw new AssertionError("no button " + picture);
    }

    @Test
    public void rowsAndColumnsAreInsertedAndDeletedFromTheSheetTableMenu() throws Exception {
        SheetEditorFragment sheet = openSheetWithTable();
        // a table's cell: delete its row or column, select the table, resize it
        ViewerTestSupport.clickPopup("More");
        int[] more = ViewerTestSupport.popupItems();
        assertTrue(contains(more, 89) && contains(more, 90) && contains(more, 91) && contains(more, 92));

        // insert opens the table menu in plus mode: its centre offers minus
        ViewerTestSupport.clickPopup("Insert cells");
        PopupWindow tableMenu = popup();
        assertTrue(tableMenu.isShowing());
        tableButton("touch_table_center_minus");
        tableButton("touch_table_insertcolumn_top").performClick();       // row above
        assertEquals(3, table().tableRange.nRow2 - table().tableRange.nRow1 + 1);
        assertFalse(tableMenu.isShowing());

        // select the table: the menu deletes, its centre offers plus
        ViewerTestSupport.tap(sheet.getScreenView(), 30, 20);
        ViewerTestSupport.clickPopup("More");
        ViewerTestSupport.clickPopup("Select table");
        tableButton("touch_table_center_plus");
        tableButton("touch_table_deletecell_column").performClick();       // the column
        assertEquals(1, table().tableRange.nCol2 - table().tableRange.nCol1 + 1);

        // insert again; the right button adds a column
        ViewerTestSupport.tap(sheet.getScreenView(), 30, 20);
        ViewerTestSupport.clickPopup("More");
        ViewerTestSupport.clickPopup("Insert cells");
        tableButton("touch_table_insertcolumn_right").performClick();
        assertEquals(2, table().tableRange.nCol2 - table().tableRange.nCol1 + 1);
    }

    @Test
    public void tableEdgesDecideWhichButtonsShow() throws Exception {
        SheetEditorFragment sheet = openSheetWithTable();
        // A1 is on the first row, not the last, and in the first column of two
        sheet.OnInsertTableCell();
        assertEquals(View.VISIBLE, tableButton("touch_table_insertcolumn_left").getVisibility());
        assertEquals(View.VISIBLE, tableButton("touch_table_insertcolumn_top").getVisibility());
        assertEquals(View.INVISIBLE, tableButton("touch_table_insertcolumn_right").getVisibility());
        assertEquals(View.INVISIBLE, tableButton("touch_table_insertcolumn_bottom").getVisibility());
        popup().dismiss();

        // a table of one row: its only row can't be deleted from the inline menu
        TableAPI.getInstance().resizeTable(0, "A1:C1");
        ViewerTestSupport.tap(sheet.getScreenView(), 30, 20);
        ViewerTestSupport.clickPopup("More");
        assertFalse(StartSupport.find(popup().getContentView(), "Delete row").isEnabled());
        assertTrue(StartSupport.find(popup().getContentView(), "Delete column").isEnabled());
        // now the selection is on the table's last row: the row below can be added
        sheet.OnInsertTableCell();
        assertEquals(View.VISIBLE, tableButton("touch_table_insertcolumn_bottom").getVisibility());
    }

    /** A hardware key on the screen, down and up, as the device hands it to the activity. */
    private static boolean press(Activity screen, int keyCode, int meta) {
        long now = SystemClock.uptimeMillis();
        boolean taken = screen.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0, meta));
        screen.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0, meta));
        shadowOf(Looper.getMainLooper()).idle();
        return taken;
    }

    @Test
    public void keysTurnSlidesAndMoveInSheets() throws Exception {
        Activity slides = ViewerTestSupport.open(viewers.storage, "deck.pptx", viewers.started).getActivity();
        EvInterface engine = EvInterface.getInterface();
        assertEquals(1, engine.IGetConfig().nCurPage);
        assertTrue(press(slides, KeyEvent.KEYCODE_PAGE_DOWN, 0));
        assertTrue(press(slides, KeyEvent.KEYCODE_DPAD_DOWN, 0));
        assertEquals(3, engine.IGetConfig().nCurPage);
        assertTrue(press(slides, KeyEvent.KEYCODE_DPAD_UP, 0));
        assertEquals(2, engine.IGetConfig().nCurPage);

        // a sheet being edited: Page Down scrolls, and Up below the top keeps the selection
        SheetEditorFragment sheet = (SheetEditorFragment) ViewerTestSupport.open(viewers.storage, "keys.xlsx", viewers.started);
        sheet.setViewMode(false);
        EngineTestDoc.select(2, 0x400000);
        assertTrue(press(sheet.getActivity(), KeyEvent.KEYCODE_PAGE_DOWN, 0));
        assertTrue(engine.IGetScrollInfo_Editor().nCurPosY > 0);
        assertTrue(press(sheet.getActivity(), KeyEvent.KEYCODE_DPAD_UP, 0));
        assertEquals(2, engine.IGetBWPOpInfo_Editor().nCaretMode);
        press(sheet.getActivity(), KeyEvent.KEYCODE_PAGE_UP, 0);
        // the other arrows move the selected cell; Up from a lower row moves it back
        assertTrue(press(sheet.getActivity(), KeyEvent.KEYCODE_DPAD_DOWN, 0));
        assertTrue(press(sheet.getActivity(), KeyEvent.KEYCODE_DPAD_RIGHT, 0));
        assertTrue(press(sheet.getActivity(), KeyEvent.KEYCODE_DPAD_RIGHT, 0));
        assertTrue(press(sheet.getActivity(), KeyEvent.KEYCODE_DPAD_LEFT, 0));
        assertTrue(press(sheet.getActivity(), KeyEvent.KEYCODE_DPAD_UP, 0));
        EV.RANGE cell = engine.IGetCellInfo().tActiveRange;
        assertEquals("0,1", cell.nRow1 + "," + cell.nCol1);
        assertEquals(2, engine.IGetBWPOpInfo_Editor().nCaretMode);
        // at the top row, Up leaves the selection for the action bar
        assertTrue(press(sheet.getActivity(), KeyEvent.KEYCODE_DPAD_UP, 0));
        assertEquals(0, engine.IGetBWPOpInfo_Editor().nCaretMode);
        // in find mode the sheet leaves the keys alone
        sheet.setActionMode(com.privenex.office.PhBaseDefine.PhActionMode.FIND);
        EngineTestDoc.select(2, 0x400000);
        press(sheet.getActivity(), KeyEvent.KEYCODE_DPAD_UP, 0);
        assertEquals(2, engine.IGetBWPOpInfo_Editor().nCaretMode);
    }

    private static boolean contains(int[] items, int id) {
        for (int item : items)
            if (item == id)
                return true;
        return false;
    }
}
