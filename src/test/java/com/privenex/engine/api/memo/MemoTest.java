/*
 * Drives the memo API on a new presentation and a new spreadsheet. The slide test inserts three
 * memos over two slides and walks them by first, next and previous ids while the shown page
 * follows. It then edits, hides and deletes them one at a time, per slide and all at once. The
 * sheet test treats a memo as the comment of the selected cell.
 */
package com.privenex.engine.api.memo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.privenex.engine.api.edit.EditAPI;
import com.privenex.office.evengine.EngineTestDoc;
import com.privenex.office.evengine.EvInterface;
import com.privenex.sdk.InterfaceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemoTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // The author lives in the SDK's shared user config, which outlives the test, so leaving
        // "Ann" set would carry over into later tests.
        InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strMemoAuthor = null;
    }

    @Test
    public void addMoveEditAndDeleteSlideMemos() {
        EvInterface engine = EngineTestDoc.open("deck.pptx");
        MemoAPI memo = MemoAPI.getInstance();
        InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strMemoAuthor = "Ann";

        memo.insertMemo(context, "one");
        assertEquals("Ann", memo.getMemoAuthor());
        assertTrue(memo.isMemoEditable());
        // The first memo stays on the first slide while the next two go on the following one; the
        // per-slide delete further down depends on this split.
        EditAPI.getInstance().setMovePage(EditAPI.PAGE_MOVE_TYPE.NEXT, 0);
        memo.insertMemo(context, "two");
        // A null text is stored as an empty memo, as the read of ids[2] shows.
        memo.insertMemo(context, null);
        int[] ids = memo.getSimpleMemoIdArray();
        assertEquals(3, ids.length);
        assertEquals("", memo.getActiveMemo(ids[2]));

        // Move: from the first memo to the next one, whose slide is shown.
        EditAPI.getInstance().setMovePage(EditAPI.PAGE_MOVE_TYPE.FIRST, 0);
        memo.setActiveSimpleMemoId(memo.getFirstMemoId());
        int next = memo.getNextMemoId();
        assertEquals(ids[1], next);
        // Making the next memo active and calling nextMemo turns the view to its slide, page 2,
        // where that memo was inserted.
        memo.setActiveMemoId(next);
        memo.nextMemo();
        assertEquals(2, engine.IGetConfig().nCurPage);
        assertEquals(ids[0], memo.getPrevMemoId());

        memo.setMemo("changed");
        assertEquals("changed", memo.getActiveMemo(next));

        memo.hideMemo();
        assertFalse(memo.isMemoEditable());

        memo.setActiveMemoId(ids[0]);
        // Deleting the active memo resets the active id to -1 and drops the memo from the id
        // array, leaving ids[1] and ids[2] in order.
        memo.deleteMemo();
        assertEquals(-1, memo.getActiveMemoId());
        assertArrayEquals(new int[] { ids[1], ids[2] }, memo.getSimpleMemoIdArray());

        // Only the memos of the slide shown go; then all.
        EditAPI.getInstance().setMovePage(EditAPI.PAGE_MOVE_TYPE.PREV, 0);
        // PREV brings the view back to the first slide, which gets a new memo; after LAST,
        // deleting the shown slide's memos takes the count from 3 to 1.
        memo.insertMemo(context, "first slide");
        EditAPI.getInstance().setMovePage(EditAPI.PAGE_MOVE_TYPE.LAST, 0);
        memo.deleteCurrentSlideMemo();
        assertEquals(1, memo.getSimpleMemoIdArray().length);
        memo.deleteAllMemo();
        assertEquals(0, memo.getSimpleMemoIdArray().length);
        assertTrue(engine.IDocumentModified_Editor());
    }

    @Test
    public void sheetMemosAreCellComments() {
        EngineTestDoc.open("book.xlsx");
        MemoAPI memo = MemoAPI.getInstance();

        memo.insertMemo(context, "check this");
        // hasMemo gives 1 while the selected cell holds a comment; after the delete it gives 0 and
        // getMemo gives null.
        assertEquals(1, memo.hasMemo());
        assertEquals("check this", memo.getMemo());
        memo.deleteMemo();
        assertEquals(0, memo.hasMemo());
        assertNull(memo.getMemo());
    }
}
