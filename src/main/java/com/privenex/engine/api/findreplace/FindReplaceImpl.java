/*
 * Passes find and replace options to the engine and sends the engine's result events on to
 * listeners. The setters store the options in inherited fields, and doFind and doReplace read
 * those fields each time they are called. When getDocType() is 2, the options are OR-ed into
 * m_nSheetOption, sent in a single ISheetFindReplace call and cleared straight after. Otherwise
 * they go to ISearchStart or ISetReplace as separate 0/1 or boolean arguments. onSearchEvent and
 * onReplaceEvent set m_nSearchMode, and isPossibleFind and isShowProgress read it back.
 */
package com.privenex.engine.api.findreplace;

import com.privenex.porting.B2BConfig;

public class FindReplaceImpl extends FindReplaceAPI {

    private onSearchResultListener mSearchListener = null;
    private onReplaceResultListener mReplaceListener = null;
    /**
     * Set to true when a non-sheet find or replace starts and to false by stopFind; the sheet path
     * never changes it.
     */
    private boolean mSearchMarking = false;

    @Override
    public void setMatchCase(boolean bMatchCase) {
        this.m_bMatchCase = bMatchCase;
    }

    @Override
    public void setMatchWhole(boolean bMatchWhole) {
        this.m_bMatchWhole = bMatchWhole;
    }

    @Override
    public void setHalfFullWidth(boolean bHalfFullWidth) {
        this.m_bHalfFullWidth = bHalfFullWidth;
    }

    @Override
    public void setSheetFindRange(int nSheetFindRange) {
        this.m_nSheetFindRange = nSheetFindRange;
    }

    @Override
    public void setSheetFindType(int nSheetFindType) {
        this.m_nSheetFindType = nSheetFindType;
    }

    @Override
    public void setSheetFindMode(int nSheetFindMode) {
        // Stored and returned by getSheetFindMode, but setSheetFindOption never adds it to
        // m_nSheetOption.
        this.m_nSheetFIndMode = nSheetFindMode;
    }

    @Override
    public boolean getMatchCase() {
        return m_bMatchCase;
    }

    @Override
    public boolean getMatchWhole() {
        return m_bMatchWhole;
    }

    @Override
    public boolean getHalfFullWidth() {
        return m_bHalfFullWidth;
    }

    @Override
    public int getSheetFindRange() {
        return m_nSheetFindRange;
    }

    @Override
    public int getSheetFindType() {
        return m_nSheetFindType;
    }

    @Override
    public int getSheetFindMode() {
        return m_nSheetFIndMode;
    }

    @Override
    public void doFind(String strFind, boolean bReverse) {
        if (getDocType() == 2) {

            // Build the option word, send it, then reset it, in that order; setSheetFindOption
            // only ORs bits in, so skipping clearSheetOption would carry this call's flags into
            // the next one.
            setSheetFindOption(bReverse);
            mEvInterface.ISheetFindReplace(strFind, null, m_nSheetOption);
            clearSheetOption();
        } else {

            // setting Highlight All Search Result
            if (B2BConfig.USE_HighlightAllSearchResult()) {
                // Runs only when the config flag is on, and before ISearchStart; each boolean
                // option becomes 1 or 0.
                mEvInterface.ISetReadingHighlight(strFind, 1, 0xFFFF, (getMatchWhole() == true) ? 1 : 0, (getMatchCase() == true) ? 1 : 0, (getHalfFullWidth() == true) ? 1 : 0);
            }
            // find
            mSearchMarking = true;
            // bReverse becomes 1 for a backward search; mSearchMarking was already set, so
            // getSearchMarking reports true while the engine works.
            mEvInterface.ISearchStart(strFind, getMatchCase(), getMatchWhole(), false, false, getHalfFullWidth(), 0, (bReverse == true) ? 1 : 0, 16);
        }
    }

    @Override
    public void doReplace(String strFind, String strReplace, boolean bReplaceAll) {

        if (getDocType() == 2) {

            // A replace always passes bReverse false, so BACKWARD is never set; the replace flag
            // is then added to the find flags.
            setSheetFindOption(false);
            setSheetReplaceOption(bReplaceAll);
            mEvInterface.ISheetFindReplace(strFind, strReplace, m_nSheetOption);
            clearSheetOption();
        } else {
            // replace
            mSearchMarking = true;
            // Replace all or replace one is sent as a REPLACE_OPTION ordinal; the other booleans
            // become 1 or 0.
            mEvInterface.ISetReplace(strFind, (getMatchWhole() == true) ? 1 : 0, (getMatchCase() == true) ? 1 : 0, 0, strReplace, bReplaceAll == true ? REPLACE_OPTION.ALL.ordinal() : REPLACE_OPTION.ONE.ordinal(), (getHalfFullWidth() == true) ? 1 : 0, 0, 0);
        }
    }

    /**
     * Only ORs bits into m_nSheetOption and never clears it, so the word must start at zero and be
     * reset after use. Example: reverse, WHOLE range, FORMULA type and match case give BACKWARD |
     * WHOLE_FIND | IN_FORMULAS | MATCH_CASE. A range or type that matches none of the listed
     * ordinals adds no flag.
     */
    public void setSheetFindOption(boolean bReverse) {
        if (bReverse) {
            m_nSheetOption |= SHEET_FIND_REPLACE_OPTION.BACKWARD.getOrdinal();
        }

        if (m_nSheetFindRange == SHEET_RANGE_OPTION.CURRENT.ordinal()) {
            // current sheet only: no extra flag
        } else if (m_nSheetFindRange == SHEET_RANGE_OPTION.WHOLE.ordinal()) {
            m_nSheetOption |= SHEET_FIND_REPLACE_OPTION.WHOLE_FIND.getOrdinal();
        }

        if (m_nSheetFindType == SHEET_TYPE_OPTION.FORMULA.ordinal()) {
            m_nSheetOption |= SHEET_FIND_REPLACE_OPTION.IN_FORMULAS.getOrdinal();
        } else if (m_nSheetFindType == SHEET_TYPE_OPTION.VALUE.ordinal()) {
            m_nSheetOption |= SHEET_FIND_REPLACE_OPTION.IN_VALUES.getOrdinal();
        } else if (m_nSheetFindType == SHEET_TYPE_OPTION.MEMO.ordinal()) {
            m_nSheetOption |= SHEET_FIND_REPLACE_OPTION.MEMO.getOrdinal();
        }

        if (getMatchCase()) {
            m_nSheetOption |= SHEET_FIND_REPLACE_OPTION.MATCH_CASE.getOrdinal();
        }

        if (getMatchWhole()) {
            m_nSheetOption |= SHEET_FIND_REPLACE_OPTION.MATCH_CELLS.getOrdinal();
        }

        if (getHalfFullWidth()) {
            m_nSheetOption |= SHEET_FIND_REPLACE_OPTION.FULL_WITDH.getOrdinal();
        }
    }

    /**
     * Adds exactly one of REPLACE_ALL or REPLACE_ONE; like setSheetFindOption, it only ORs.
     */
    public void setSheetReplaceOption(boolean bReplaceAll) {
        if (bReplaceAll) {
            m_nSheetOption |= SHEET_FIND_REPLACE_OPTION.REPLACE_ALL.getOrdinal();
        } else {
            m_nSheetOption |= SHEET_FIND_REPLACE_OPTION.REPLACE_ONE.getOrdinal();
        }
    }

    public void clearSheetOption() {
        m_nSheetOption = 0;
    }

    @Override
    public void setSearchResultListener(onSearchResultListener listener) {
        this.mSearchListener = listener;
    }

    @Override
    public void setReplaceResultListener(onReplaceResultListener listener) {
        this.mReplaceListener = listener;
    }

    @Override
    public void onSearchEvent(int nEvent) {

        // Every event first resets the mode to MOVE and only PROGRESS overrides it, so
        // isShowProgress stays true only until the next event. An unknown code reaches no
        // listener.
        m_nSearchMode = SEARCH_TYPE.MOVE.getOrdinal();

        if (nEvent == SEARCH_TYPE.FAIL.getOrdinal()) {

            mSearchListener.onSearchFail();
        } else if (nEvent == SEARCH_TYPE.MOVE.getOrdinal()) {

            mSearchListener.onSearchMove();
        } else if (nEvent == SEARCH_TYPE.NO.getOrdinal()) {

            mSearchListener.onSearchNo();
        } else if (nEvent == SEARCH_TYPE.PROGRESS.getOrdinal()) {
            m_nSearchMode = SEARCH_TYPE.PROGRESS.getOrdinal();
            mSearchListener.onSearchProgress();
        } else if (nEvent == SEARCH_TYPE.DOC_END.getOrdinal() || nEvent == SEARCH_TYPE.DOC_START.getOrdinal()) {

            // Reaching either end of the document is reported through the same callback.
            mSearchListener.onSearchEnd();
        } else if (nEvent == SEARCH_TYPE.NO_PREV.getOrdinal()) {

            mSearchListener.onSearchNoPrev();
        }
    }

    @Override
    public void onReplaceEvent(int nEvent, int nFound) {

        // Every replace result puts the mode back to MOVE, so isPossibleFind allows a following
        // find.
        m_nSearchMode = SEARCH_TYPE.MOVE.getOrdinal();

        if (nEvent == SEARCH_TYPE.REPLACE_ALL_EXCEED_LIMIT.getOrdinal()) {

            mReplaceListener.onReplaceExceedLimit();
        } else if (nEvent == SEARCH_TYPE.REPLACE_ALL.getOrdinal()) {

            mReplaceListener.onReplaceAll();
        } else if (nEvent == SEARCH_TYPE.REPLACE.getOrdinal()) {

            mReplaceListener.onReplace();
        }
    }

    @Override
    public boolean isPossibleFind() {
        // DOC_START, which cancelFindMode sets, also allows a new find; PROGRESS blocks it.
        return (m_nSearchMode == SEARCH_TYPE.MOVE.getOrdinal() || m_nSearchMode == SEARCH_TYPE.DOC_START.getOrdinal()) ? true : false;
    }

    @Override
    public void cancelFindMode() {
        m_nSearchMode = SEARCH_TYPE.DOC_START.getOrdinal();
    }

    @Override
    public void stopFind() {
        // Clears the marking flag, stops the engine search, then clears the highlight set in
        // doFind by sending an empty string and zeros.
        mSearchMarking = false;

        mEvInterface.ISearchStop();

        if (B2BConfig.USE_HighlightAllSearchResult()) {
            mEvInterface.ISetReadingHighlight("", 0, 0, 0, 0, 0);
        }
    }

    @Override
    public void setSearchMoveMode() {
        m_nSearchMode = SEARCH_TYPE.MOVE.getOrdinal();
    }

    @Override
    public boolean isShowProgress() {
        return (m_nSearchMode == SEARCH_TYPE.PROGRESS.getOrdinal()) ? true : false;
    }

    @Override
    public boolean getSearchMarking() {
        return mSearchMarking;
    }

}
