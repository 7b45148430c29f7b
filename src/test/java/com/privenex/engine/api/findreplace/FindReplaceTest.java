/*
 * Robolectric tests drive find and replace from three sides: the find bar dialog opened from a
 * viewer's action bar, the sheet option word that FindReplaceAPI builds, and search events passed
 * on to a listener. EngineTestDoc records what last reached the engine (search text, match flags,
 * direction, replace option, sheet word), so each assertion reads back the latest call. The first
 * test runs in a fixed order: the viewer pass, then closing the bar, then switching to edit mode
 * and reopening it.
 */
package com.privenex.engine.api.findreplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.privenex.office.PhBaseDefine;
import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EngineTestDoc;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.ViewerTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FindReplaceTest {

    /**
     * The rule's storage and started fields are what ViewerTestSupport.open needs to load the
     * document in the first test.
     */
    @Rule
    public ViewerTestSupport viewers = new ViewerTestSupport();

    /** The viewer's find button opens the find bar. */
    private static AlertDialog openBar(EvBaseViewerFragment viewer) {
        viewer.getActivity().findViewById(R.id.actionbar_find).performClick();
        // Idling the main looper runs the work posted by the click, so the dialog exists before
        // getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void theFindBarFindsAndReplacesWithMatchCaseAndWholeWord() throws Exception {
        EvBaseViewerFragment viewer = ViewerTestSupport.open(viewers.storage, "letter.docx", viewers.started);

        // a viewer finds, onward or back, and replaces nothing
        AlertDialog bar = openBar(viewer);
        // In view mode the replace field is hidden, so only find buttons act.
        assertEquals(View.GONE, bar.findViewById(R.id.replace_text).getVisibility());
        ((EditText) bar.findViewById(R.id.find_text)).setText("Word");
        ((CheckBox) bar.findViewById(R.id.find_match_case)).setChecked(true);
        // In the viewer the neutral button finds backward (reverse is true) and the positive
        // button finds forward.
        bar.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertEquals("Word", EngineTestDoc.searchText());
        assertTrue(EngineTestDoc.matchCase());
        assertFalse(EngineTestDoc.matchWhole());
        assertTrue(EngineTestDoc.reverse());
        assertEquals(PhBaseDefine.PhActionMode.FIND, viewer.getActionMode());
        bar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the direction changes between the two clicks; text and case settings carry over.
        assertFalse(EngineTestDoc.reverse());
        // closing the bar stops the find and leaves find mode
        bar.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing the bar clears the recorded search text as well as leaving FIND mode.
        assertNull(EngineTestDoc.searchText());
        assertEquals(PhBaseDefine.PhActionMode.NORMAL, viewer.getActionMode());

        // an editor replaces all, or the one found
        ((EvBaseEditorFragment) viewer).setViewMode(false);
        bar = openBar(viewer);
        ((EditText) bar.findViewById(R.id.find_text)).setText("cat");
        ((EditText) bar.findViewById(R.id.replace_text)).setText("dog");
        ((CheckBox) bar.findViewById(R.id.find_match_whole)).setChecked(true);
        // In edit mode the negative button replaces all and the neutral button replaces the one
        // found.
        bar.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("dog", EngineTestDoc.replaceText());
        // Match case reads false here although it was checked in the viewer pass.
        assertFalse(EngineTestDoc.matchCase());
        assertTrue(EngineTestDoc.matchWhole());
        assertEquals(FindReplaceAPI.REPLACE_OPTION.ALL.ordinal(), EngineTestDoc.replaceOption());
        bar.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertEquals(FindReplaceAPI.REPLACE_OPTION.ONE.ordinal(), EngineTestDoc.replaceOption());
        // nothing to find sends nothing
        ((EditText) bar.findViewById(R.id.find_text)).setText("");
        // With an empty find field the click sends nothing, so the recorded text stays "cat" from
        // the earlier call.
        bar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("cat", EngineTestDoc.searchText());
    }

    @Test
    public void sheetOptionsGoInOneWordClearedAfterEachCall() {
        EngineTestDoc.open("book.xlsx");
        FindReplaceAPI find = FindReplaceAPI.getInstance();
        find.setMatchCase(true);
        find.setMatchWhole(true);
        find.setSheetFindRange(FindReplaceAPI.SHEET_RANGE_OPTION.WHOLE.ordinal());
        find.setSheetFindType(FindReplaceAPI.SHEET_TYPE_OPTION.FORMULA.ordinal());

        // Passing true sets BACKWARD, the WHOLE range adds WHOLE_FIND, the FORMULA type adds
        // IN_FORMULAS, and match case and match whole add MATCH_CASE and MATCH_CELLS.
        find.doFind("x", true);
        assertEquals(flags(FindReplaceAPI.SHEET_FIND_REPLACE_OPTION.BACKWARD, FindReplaceAPI.SHEET_FIND_REPLACE_OPTION.WHOLE_FIND,
                FindReplaceAPI.SHEET_FIND_REPLACE_OPTION.IN_FORMULAS, FindReplaceAPI.SHEET_FIND_REPLACE_OPTION.MATCH_CASE,
                FindReplaceAPI.SHEET_FIND_REPLACE_OPTION.MATCH_CELLS), EngineTestDoc.sheetOption());

        find.setMatchCase(false);
        find.setMatchWhole(false);
        find.setSheetFindRange(FindReplaceAPI.SHEET_RANGE_OPTION.CURRENT.ordinal());
        find.setSheetFindType(FindReplaceAPI.SHEET_TYPE_OPTION.VALUE.ordinal());
        // None of the earlier bits remain: false adds no BACKWARD, the CURRENT range adds no bit,
        // VALUE maps to IN_VALUES, and a single replace adds REPLACE_ONE.
        find.doReplace("x", "y", false);
        assertEquals("y", EngineTestDoc.replaceText());
        assertEquals(flags(FindReplaceAPI.SHEET_FIND_REPLACE_OPTION.IN_VALUES, FindReplaceAPI.SHEET_FIND_REPLACE_OPTION.REPLACE_ONE),
                EngineTestDoc.sheetOption());
    }

    @Test
    public void searchResultsReachTheListener() {
        FindReplaceAPI find = FindReplaceAPI.getInstance();
        final List<String> heard = new ArrayList<>();
        find.setSearchResultListener(new FindReplaceAPI.onSearchResultListener() {
            @Override public void onSearchFail() { heard.add("fail"); }
            @Override public void onSearchMove() { heard.add("move"); }
            @Override public void onSearchNo() { heard.add("no"); }
            @Override public void onSearchProgress() { heard.add("progress"); }
            @Override public void onSearchEnd() { heard.add("end"); }
            @Override public void onSearchNoPrev() { heard.add("noprev"); }
        });

        // A PROGRESS event turns the progress flag on, blocks further finds and calls
        // onSearchProgress.
        find.onSearchEvent(FindReplaceAPI.SEARCH_TYPE.PROGRESS.getOrdinal());
        assertTrue(find.isShowProgress());
        assertFalse(find.isPossibleFind());
        // DOC_START makes finding possible again and reports onSearchEnd, so the listener hears
        // exactly "progress" then "end".
        find.onSearchEvent(FindReplaceAPI.SEARCH_TYPE.DOC_START.getOrdinal());
        assertTrue(find.isPossibleFind());
        assertEquals(List.of("progress", "end"), heard);
    }

    /**
     * ORs each option's value into one word; with no options it returns 0, and two options worth 1
     * and 4 would give 5.
     */
    private static int flags(FindReplaceAPI.SHEET_FIND_REPLACE_OPTION... options) {
        int word = 0;
        for (FindReplaceAPI.SHEET_FIND_REPLACE_OPTION option : options) word |= option.getOrdinal();
        return word;
    }
}
