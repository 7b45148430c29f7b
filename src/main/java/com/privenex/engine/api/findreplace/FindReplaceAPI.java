/*
 * Find and replace in the open document. getInstance hands out FindReplaceImpl. The options are
 * kept in the fields below. SEARCH_TYPE holds the engine's search and replace result codes;
 * SHEET_FIND_REPLACE_OPTION holds the flag bits of the sheet's one option word; SHEET_RANGE_OPTION
 * and SHEET_TYPE_OPTION are the sheet's range and look-in choices by ordinal; REPLACE_OPTION goes
 * to the engine by ordinal.
 */
package com.privenex.engine.api.findreplace;

import com.privenex.engine.api.BaseEngineAPI;

public abstract class FindReplaceAPI extends BaseEngineAPI
{
	public enum SEARCH_TYPE
	{
		FAIL(0), MOVE(1), NO(2), PROGRESS(3), DOC_END(4), DOC_START(5), NO_PREV(6), REPLACE_ALL_EXCEED_LIMIT(7), REPLACE_ALL(8), REPLACE(9);

		private final int m_nValue;

		SEARCH_TYPE(int nValue)
		{
			m_nValue = nValue;
		}

		public int getOrdinal()
		{
			return m_nValue;
		}
	}

	public enum SHEET_FIND_REPLACE_OPTION
	{
		BACKWARD(0x001), WHOLE_FIND(0x002), IN_FORMULAS(0x004), IN_VALUES(0x008), MEMO(0x010), MATCH_CASE(0x020), MATCH_CELLS(0x040),
		FULL_WITDH(0x080), REPLACE_ALL(0x100), REPLACE_ONE(0x200);

		private final int m_nFlag;

		SHEET_FIND_REPLACE_OPTION(int nFlag)
		{
			m_nFlag = nFlag;
		}

		public int getOrdinal()
		{
			return m_nFlag;
		}
	}

	public enum SHEET_RANGE_OPTION
	{
		CURRENT, WHOLE
	}

	public enum SHEET_TYPE_OPTION
	{
		FORMULA, VALUE, MEMO
	}

	public enum REPLACE_OPTION
	{
		ONE, ALL
	}

	public interface onSearchResultListener
	{
		void onSearchFail();

		void onSearchMove();

		void onSearchNo();

		void onSearchProgress();

		void onSearchEnd();

		void onSearchNoPrev();
	}

	public interface onReplaceResultListener
	{
		void onReplaceExceedLimit();

		void onReplaceAll();

		void onReplace();
	}

	protected boolean m_bMatchCase = false;
	protected boolean m_bMatchWhole = false;
	protected boolean m_bHalfFullWidth = false;
	/** A SHEET_RANGE_OPTION ordinal. */
	protected int m_nSheetFindRange = 0;
	/** A SHEET_TYPE_OPTION ordinal. */
	protected int m_nSheetFindType = 0;
	protected int m_nSheetFIndMode = 0;
	/** The flags of the sheet call being built; 0 between calls. */
	protected int m_nSheetOption = 0;
	/** A SEARCH_TYPE code: the state of the last search. */
	protected int m_nSearchMode = SEARCH_TYPE.MOVE.getOrdinal();

	private static FindReplaceAPI m_oInstance = null;

	public static synchronized FindReplaceAPI getInstance()
	{
		if( m_oInstance == null )
			m_oInstance = new FindReplaceImpl();
		return m_oInstance;
	}

	public abstract void setMatchCase(boolean bMatchCase);

	public abstract void setMatchWhole(boolean bMatchWhole);

	public abstract void setHalfFullWidth(boolean bHalfFullWidth);

	public abstract void setSheetFindRange(int nSheetFindRange);

	public abstract void setSheetFindType(int nSheetFindType);

	public abstract void setSheetFindMode(int nSheetFindMode);

	public abstract boolean getMatchCase();

	public abstract boolean getMatchWhole();

	public abstract boolean getHalfFullWidth();

	public abstract int getSheetFindRange();

	public abstract int getSheetFindType();

	public abstract int getSheetFindMode();

	public abstract void doFind(String strFind, boolean bReverse);

	public abstract void doReplace(String strFind, String strReplace, boolean bReplaceAll);

	public abstract void setSearchResultListener(onSearchResultListener listener);

	public abstract void setReplaceResultListener(onReplaceResultListener listener);

	/** Called with the engine's search result, a SEARCH_TYPE code. */
	public abstract void onSearchEvent(int nEvent);

	public abstract void onReplaceEvent(int nEvent, int nFound);

	public abstract boolean isPossibleFind();

	public abstract void cancelFindMode();

	public abstract void stopFind();

	public abstract void setSearchMoveMode();

	public abstract boolean isShowProgress();

	public abstract boolean getSearchMarking();
}
