/*
 * Memos of the open document; in sheets, cell comments. getInstance hands out MemoImpl.
 * MemoCommandType goes to the engine's IMemoCommand by ordinal, and SlideMemoDeleteType rides in
 * the command's page_num, where 0 (no page) deletes the memos of every slide.
 */
package com.privenex.engine.api.memo;

import android.content.Context;

import com.privenex.engine.api.BaseEngineAPI;

public abstract class MemoAPI extends BaseEngineAPI
{
	public enum MemoCommandType
	{
		ADD, DELETE, DELETE_ALL, SET_STRING, GET_STRING, SET_ACTIVE_ID, GET_ID, GET_FIRST_ID, GET_LAST_ID, GET_NEXT, GET_PREV, GOTO_MEMO, SET_SHOW, IS_SHOW
	}

	public enum SlideMemoDeleteType
	{
		DELETE_ALL_SLIDE
	}

	/** The memo the next, previous, set and delete calls act on; -1 for none. */
	protected int m_nActiveMemoId = -1;

	private static MemoAPI m_oInstance = null;

	public static synchronized MemoAPI getInstance()
	{
		if( m_oInstance == null )
			m_oInstance = new MemoImpl();
		return m_oInstance;
	}

	public abstract void insertMemo(Context context, String strMemo);

	public abstract void nextMemo();

	public abstract void prevMemo();

	public abstract void deleteMemo();

	public abstract String getMemo();

	public abstract int hasMemo();

	public abstract String getActiveMemo(int nMemoId);

	public abstract boolean isMemoEditable();

	public abstract int getFirstMemoId();

	public abstract int getLastMemoId();

	public abstract int getMemoId();

	public abstract void setActiveMemoId(int nMemoId);

	public abstract void setMemo(String strMemo);

	public abstract void hideMemo();

	public abstract int getActiveMemoId();

	public abstract int getNextMemoId();

	public abstract String getMemoAuthor();

	public abstract String getMemoDate();

	public abstract int getMemoPageNum();

	public abstract int getPrevMemoId();

	public abstract int[] getSimpleMemoIdArray();

	public abstract void clearMemo();

	public abstract void deleteAllMemo();

	public abstract void deleteCurrentSlideMemo();

	public abstract void sheetPreviousFinish();

	public abstract void sheetNextFinish();

	public abstract void setMemoSetting();

	public abstract boolean isShowMemo();

	public abstract void setActiveSimpleMemoId(int nMemoId);
}
