package com.privenex.engine.api.findreplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.privenex.office.evengine.EngineTestDoc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FindReplaceTest {

    @Test
    public void findAndReplaceWithMatchCaseAndWholeWord() {
        EngineTestDoc.open("letter.docx");
        FindReplaceAPI find = FindReplaceAPI.getInstance();
        find.setMatchCase(true);
        find.setMatchWhole(false);

        find.doFind("Word", true);
        assertEquals("Word", EngineTestDoc.searchText());
        assertTrue(EngineTestDoc.matchCase());
        assertFalse(EngineTestDoc.matchWhole());
        assertTrue(EngineTestDoc.reverse());
        assertTrue(find.getSearchMarking());

        find.setMatchCase(false);
        find.setMatchWhole(true);
        find.doReplace("cat", "dog", true);
        assertEquals("dog", EngineTestDoc.replaceText());
        assertFalse(EngineTestDoc.matchCase());
        assertTrue(EngineTestDoc.matchWhole());
        assertEquals(FindReplaceAPI.REPLACE_OPTION.ALL.ordinal(), EngineTestDoc.replaceOption());

        find.stopFind();
        assertNull(EngineTestDoc.searchText());
        assertFalse(find.getSearchMarking());
    }

    @Test
    public void sheetOptionsGoInOneWordClearedAfterEachCall() {
        EngineTestDoc.open("book.xlsx");
        FindReplaceAPI find = FindReplaceAPI.getInstance();
        find.setMatchCase(true);
        find.setMatchWhole(true);
        find.setSheetFindRange(FindReplaceAPI.SHEET_RANGE_OPTION.WHOLE.ordinal());
        find.setSheetFindType(FindReplaceAPI.SHEET_TYPE_OPTION.FORMULA.ordinal());

        find.doFind("x", true);
        assertEquals(flags(FindReplaceAPI.SHEET_FIND_REPLACE_OPTION.BACKWARD, FindReplaceAPI.SHEET_FIND_REPLACE_OPTION.WHOLE_FIND,
                FindReplaceAPI.SHEET_FIND_REPLACE_OPTION.IN_FORMULAS, FindReplaceAPI.SHEET_FIND_REPLACE_OPTION.MATCH_CASE,
                FindReplaceAPI.SHEET_FIND_REPLACE_OPTION.MATCH_CELLS), EngineTestDoc.sheetOption());

        find.setMatchCase(false);
        find.setMatchWhole(false);
        find.setSheetFindRange(FindReplaceAPI.SHEET_RANGE_OPTION.CURRENT.ordinal());
        find.setSheetFindType(FindReplaceAPI.SHEET_TYPE_OPTION.VALUE.ordinal());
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

        find.onSearchEvent(FindReplaceAPI.SEARCH_TYPE.PROGRESS.getOrdinal());
        assertTrue(find.isShowProgress());
        assertFalse(find.isPossibleFind());
        find.onSearchEvent(FindReplaceAPI.SEARCH_TYPE.DOC_START.getOrdinal());
        assertTrue(find.isPossibleFind());
        assertEquals(List.of("progress", "end"), heard);
    }

    private static int flags(FindReplaceAPI.SHEET_FIND_REPLACE_OPTION... options) {
        int word = 0;
        for (FindReplaceAPI.SHEET_FIND_REPLACE_OPTION option : options) word |= option.getOrdinal();
        return word;
    }
}
