/*
 * How a word-processor document shows its tracked changes: the markup mode, memos, insertions and
 * deletions, and whose changes. TRACE_MODE is the engine's mode code by ordinal.
 */
package com.privenex.engine.api.trace;

import com.privenex.engine.api.BaseEngineAPI;
import com.privenex.office.evengine.EV;

public class TraceAPI extends BaseEngineAPI
{
	public enum TRACE_MODE
	{
		SIMPLE_MARKUP, NO_MARKUP, ALL_MARKUP, SOURCE
	}

	// IIsTrackChangeShow kinds
	private static final int SHOW_MEMO			= 0;
	private static final int SHOW_INSERT_DELETE	= 1;

	private static TraceAPI m_oInstance = null;

	public static synchronized TraceAPI getInstance()
	{
		if( m_oInstance == null )
			m_oInstance = new TraceAPI();
		return m_oInstance;
	}

	/** The mode shown; all markup for a code the engine does not name. */
	public TRACE_MODE getTraceMode()
	{
		int nMode = mEvInterface.IGetTrackChangeViewMode();
		if( nMode < 0 || nMode >= TRACE_MODE.values().length )
			return TRACE_MODE.ALL_MARKUP;
		return TRACE_MODE.values()[nMode];
	}

	public void setTraceMode(TRACE_MODE eMode)
	{
		mEvInterface.ISetTrackChangeViewMode(eMode.ordinal());
	}

	public boolean isReviewMemo()
	{
		return mEvInterface.IIsTrackChangeShow(SHOW_MEMO);
	}

	public boolean isInsertAndDelete()
	{
		return mEvInterface.IIsTrackChangeShow(SHOW_INSERT_DELETE);
	}

	/** Shows the memos, and the insertions and deletions, or not. */
	public void setChangesShow(boolean bMemo, boolean bInsertAndDelete)
	{
		mEvInterface.ISetTrackChangeShow(SHOW_MEMO, bMemo);
		mEvInterface.ISetTrackChangeShow(SHOW_INSERT_DELETE, bInsertAndDelete);
	}

	public int getTotalReviewerNameCount()
	{
		return mEvInterface.IGetReviewerCount();
	}

	/** Fills oInfo with reviewer nIndex; false when the engine has no such reviewer. */
	public boolean getReviewerInfo(int nIndex, EV.WORD_REVIEWER_INFO oInfo)
	{
		oInfo.clear();
		return mEvInterface.IGetReviewerInfo(nIndex, oInfo);
	}

	/** Shows the changes of the nCount reviewers in arrIndex only. */
	public void setReviewerShowState(int[] arrIndex, int nCount)
	{
		mEvInterface.ISetReviewerShow(arrIndex, nCount);
	}
}
