/*
 * Routes memo operations to the document engine. Spreadsheets (doc type 2) use dedicated comment
 * calls. Other doc types fill the EV.MEMO_CMD_DATA from getMemoCmdData and pass it to IMemoCommand
 * with a MemoCommandType ordinal, then read results back from the same object's fields. The active
 * memo id lives in m_nActiveMemoId, where -1 means none. Delete, clear and delete-all reset it,
 * setActiveSimpleMemoId sets it together with the engine's active id, and setMemo, deleteMemo and
 * the next/previous getters read it.
 */
package com.privenex.engine.api.memo;

import android.content.Context;

import com.privenex.common.UserName;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.porting.B2BConfig;

class MemoImpl extends MemoAPI 
{

	@Override
	public void insertMemo(Context context, String strMemo)
	{
		// 2 = spreadsheet
		if( getDocType() == 2 )
		{
			mEvInterface.ISheetInsertCommentText(strMemo);
		}
		else
		{
			EV.MEMO_CMD_DATA memoCmdData = mEvInterface.getMemoCmdData();
			
			// memo show option
			memoCmdData.bShow = true;
			// Memo display is switched on by a separate SET_SHOW command before ADD is issued,
			// using the same command object.
			mEvInterface.IMemoCommand(MemoCommandType.SET_SHOW.ordinal(), memoCmdData);

			
			// An author from B2BConfig wins. Only when it returns null is the document author from
			// UserName used, and both branches write szAuthor.
			String szUserName = B2BConfig.USE_SetMemoAuthor();
			if( szUserName == null )
			{
				// Memo Author
				szUserName = UserName.getDocAuthor(context);
				memoCmdData.szAuthor = szUserName;
			}
			else
			{
				memoCmdData.szAuthor = szUserName;
			}

			// add memo string
			if( strMemo == null )
				memoCmdData.strMemo = "";
			else
				memoCmdData.strMemo = strMemo;
			// A null memo text is sent as an empty string, so ADD never receives null in strMemo.
			mEvInterface.IMemoCommand(MemoAPI.MemoCommandType.ADD.ordinal(), memoCmdData);
		}
	}

	@Override
	public void nextMemo()
	{
		if( getDocType() == 2 )
		{
			mEvInterface.IGetNextCommentText();
		}
		else
		{
			EV.MEMO_CMD_DATA memoCmdData = mEvInterface.getMemoCmdData();
			
			// No direction is sent. GOTO_MEMO goes to the stored active id, so moving to another
			// memo depends on that id having been changed beforehand, for example from
			// getNextMemoId.
			int nActiveMemoId = MemoAPI.getInstance().getActiveMemoId();
			memoCmdData.nMemoId = nActiveMemoId;
			mEvInterface.IMemoCommand(MemoAPI.MemoCommandType.GOTO_MEMO.ordinal(), memoCmdData);
		}
	}

	@Override
	public void prevMemo()
	{
		if( getDocType() == 2 )
		{
			mEvInterface.IGetPrevCommentText();
		}
		else
		{
			EV.MEMO_CMD_DATA memoCmdData = mEvInterface.getMemoCmdData();
			
			int nActiveMemoId = MemoAPI.getInstance().getActiveMemoId();
			// Outside spreadsheets this is the same request as nextMemo: GOTO_MEMO with the stored
			// active id.
			memoCmdData.nMemoId = nActiveMemoId;
			mEvInterface.IMemoCommand(MemoAPI.MemoCommandType.GOTO_MEMO.ordinal(), memoCmdData);
		}
	}

	@Override
	public void deleteMemo()
	{
		if( getDocType() == 2 )
		{
			mEvInterface.ISheetDeleteCommentText();
		}
		else
		{
			EV.MEMO_CMD_DATA memoCmdData = mEvInterface.getMemoCmdData();
			memoCmdData.nMemoId = getActiveMemoId();
			mEvInterface.IMemoCommand(MemoCommandType.DELETE.ordinal(), memoCmdData);
			// Resetting the stored id to -1 keeps later setMemo or getNextMemoId calls from
			// targeting the removed memo.
			setActiveMemoId(-1);
		}
	}

	@Override
	public String getMemo()
	{
		// Only spreadsheets return text here; every other doc type always gets null.
		if( getDocType() == 2 )
			return mEvInterface.IGetCommentText(); 
		else
			return null;
	}

	@Override
	public int hasMemo()
	{
		if( getDocType() == 2 )
		{
			// Non-spreadsheet documents always report 0.
			return mEvInterface.IBrGetFlag(256);
		}
		else
		{
			return 0;
		}
	}
	
	@Override
	public String getActiveMemo(int nMemoId)
	{
		EV.MEMO_CMD_DATA memoCmdData = mEvInterface.getMemoCmdData();
		memoCmdData.nMemoId = nMemoId;
		// SET_ACTIVE_ID must come first so that GET_STRING fills strMemo for nMemoId.
		// m_nActiveMemoId is not changed here.
		mEvInterface.IMemoCommand(MemoAPI.MemoCommandType.SET_ACTIVE_ID.ordinal(), memoCmdData);
		mEvInterface.IMemoCommand(MemoAPI.MemoCommandType.GET_STRING.ordinal(), memoCmdData);

		return memoCmdData.strMemo;
	}
	
	@Override
	public boolean isMemoEditable()
	{
		EV.MEMO_CMD_DATA memoCmdData = mEvInterface.getMemoCmdData();
		// Editable requires both that memos are shown and that GET_ID reports an id other than -1.
		// When memos are hidden, GET_ID is never sent.
		mEvInterface.IMemoCommand(MemoAPI.MemoCommandType.IS_SHOW.ordinal(), memoCmdData);
		
		if( memoCmdData.bShow )
		{
			mEvInterface.IMemoCommand(MemoAPI.MemoCommandType.GET_ID.ordinal(), memoCmdData);
			if( memoCmdData.nMemoId != -1 )
				return true;
			else
				return false;
		}
		else
		{
			return false;
		}
	}
	
	@Override
	public int getFirstMemoId()
	{
		EV.MEMO_CMD_DATA memoCmdData = mEvInterface.getMemoCmdData();
		mEvInterface.IMemoCommand(MemoAPI.MemoCommandType.GET_FIRST_ID.ordinal(), memoCmdData);
		return memoCmdData.nMemoId;
	}

	@Override
	public int getLastMemoId()
	{
		EV.MEMO_CMD_DATA memoCmdData = mEvInterface.getMemoCmdData();
		mEvInterface.IMemoCommand(MemoAPI.MemoCommandType.GET_LAST_ID.ordinal(), memoCmdData);
		return memoCmdData.nMemoId;
	}
	
	@Override
	public int getMemoId()
	{
		EV.MEMO_CMD_DATA memoCmdData = mEvInterface.getMemoCmdData();
		mEvInterface.IMemoCommand(MemoAPI.MemoCommandType.GET_ID.ordinal(), memoCmdData);
		return memoCmdData.nMemoId;
	}
	
	@Override
	public void setActiveMemoId(int nMemoId)
	{
		// Only the field changes; nothing is sent to the engine, unlike setActiveSimpleMemoId.
		m_nActiveMemoId = nMemoId;
	}
	
	@Override
	public void setMemo(String strMemo)
	{
		EV.MEMO_CMD_DATA memoCmdData = mEvInterface.getMemoCmdData();
		memoCmdData.strMemo = strMemo;
		memoCmdData.nMemoId = getActiveMemoId();
		mEvInterface.IMemoCommand(MemoAPI.MemoCommandType.SET_STRING.ordinal(), memoCmdData);
		// The command object is cleared after SET_STRING, so its text and id do not carry into the
		// next command.
		memoCmdData.clear();
	}
	
	@Override
	public void hideMemo()
	{
		EV.MEMO_CMD_DATA memoCmdData = mEvInterface.getMemoCmdData();		
		// Setting the engine's active id to -1 hides the memo, but m_nActiveMemoId keeps its
		// value, unlike clearMemo.
		memoCmdData.nMemoId = -1;
		mEvInterface.IMemoCommand(MemoAPI.MemoCommandType.SET_ACTIVE_ID.ordinal(), memoCmdData);
		memoCmdData.clear();
	}
	
	@Override
	public int getActiveMemoId()
	{
		return m_nActiveMemoId;
	}
	
	@Override
	public int getNextMemoId()
	{
		EV.MEMO_CMD_DATA memoCmdData = mEvInterface.getMemoCmdData();
		memoCmdData.nMemoId = getActiveMemoId();
		// page_num is reset to 0 before GET_NEXT. The returned id is whatever the command wrote
		// into nMemoId, not the active id that was sent.
		memoCmdData.page_num = 0;
		mEvInterface.IMemoCommand(MemoAPI.MemoCommandType.GET_NEXT.ordinal(), memoCmdData);
		return memoCmdData.nMemoId;
	}
	
	@Override
	public String getMemoAuthor()
	{
		// No command is issued before reading, so the result is whatever szAuthor currently holds
		// in the command object.
		EV.MEMO_CMD_DATA memoCmdData = mEvInterface.getMemoCmdData();
		return memoCmdData.szAuthor;
	}
	
	@Override
	public String getMemoDate()
	{
		EV.MEMO_CMD_DATA memoCmdData = mEvInterface.getMemoCmdData();
		return memoCmdData.szDate;
	}
	
	@Override
	public int getMemoPageNum()
	{
		EV.MEMO_CMD_DATA memoCmdData = mEvInterface.getMemoCmdData();
		return memoCmdData.page_num;
	}
	
	@Override
	public int	getPrevMemoId()
	{
		EV.MEMO_CMD_DATA memoCmdData = mEvInterface.getMemoCmdData();
		memoCmdData.nMemoId = getActiveMemoId();
		memoCmdData.page_num = 0;
		mEvInterface.IMemoCommand(MemoAPI.MemoCommandType.GET_PREV.ordinal(), memoCmdData);
		return memoCmdData.nMemoId;
	}
	
	@Override
	public int[] getSimpleMemoIdArray()
	{
		return mEvInterface.IGetMemoIDArray();
	}
	
	@Override
	public void clearMemo()
	{
		// Unlike hideMemo, both the stored id and the engine's active id become -1.
		setActiveMemoId(-1);
		EV.MEMO_CMD_DATA memoCmdData = mEvInterface.getMemoCmdData();
		memoCmdData.nMemoId = -1;
		mEvInterface.IMemoCommand(MemoAPI.MemoCommandType.SET_ACTIVE_ID.ordinal(), memoCmdData);
		memoCmdData.clear();
	}
	
	@Override
	public void deleteAllMemo()
	{
		// 3 = presentation, 1 = word processor, 6 = pdf
		if( getDocType() == 3 )
		{
			EV.MEMO_CMD_DATA memoCmdData = mEvInterface.getMemoCmdData();
			// For presentations page_num carries a SlideMemoDeleteType ordinal, not a page number.
			// deleteCurrentSlideMemo reuses the field for a real page.
			memoCmdData.page_num = SlideMemoDeleteType.DELETE_ALL_SLIDE.ordinal();
			mEvInterface.IMemoCommand( MemoCommandType.DELETE_ALL.ordinal(), memoCmdData );
			setActiveMemoId(-1);
		}
		else if( getDocType() == 1 || getDocType() == 6 )
		{
			// Word processor and PDF send DELETE_ALL with no extra fields. Any other doc type,
			// spreadsheets included, falls through with no effect and the active id unchanged.
			EV.MEMO_CMD_DATA memoCmdData = mEvInterface.getMemoCmdData();
			mEvInterface.IMemoCommand( MemoCommandType.DELETE_ALL.ordinal(), memoCmdData );
			setActiveMemoId(-1);
		}
	}
	
	@Override
	public void deleteCurrentSlideMemo()
	{
		EV.MEMO_CMD_DATA memoCmdData = mEvInterface.getMemoCmdData();
		// This is the same DELETE_ALL command as deleteAllMemo, but page_num holds nCurPage from
		// the engine config instead of the DELETE_ALL_SLIDE ordinal.
		memoCmdData.page_num = EvInterface.getInterface().IGetConfig().nCurPage;
		mEvInterface.IMemoCommand( MemoCommandType.DELETE_ALL.ordinal(), memoCmdData );
		setActiveMemoId(-1);
	}
	
	@Override
	public void sheetPreviousFinish() 
	{
		mEvInterface.IGetLastCommentText();
	
	}
	
	@Override
	public void sheetNextFinish() 
	{
		mEvInterface.IGetFirstCommentText();
	}
	
	@Override
	public void setMemoSetting()
	{
		EV.MEMO_CMD_DATA memoCmdData = mEvInterface.getMemoCmdData();
		mEvInterface.IMemoCommand(MemoAPI.MemoCommandType.IS_SHOW.ordinal(), memoCmdData);
		
		// IS_SHOW fills bShow and its negation is sent back, so each call toggles: shown becomes
		// hidden and hidden becomes shown.
		memoCmdData.bShow = !memoCmdData.bShow;
		mEvInterface.IMemoCommand(MemoAPI.MemoCommandType.SET_SHOW.ordinal(), memoCmdData);
	}
	
	@Override
	public boolean isShowMemo()
	{
		EV.MEMO_CMD_DATA memoCmdData = mEvInterface.getMemoCmdData();
		mEvInterface.IMemoCommand(MemoAPI.MemoCommandType.IS_SHOW.ordinal(), memoCmdData);
		return memoCmdData.bShow;
	}
	
	@Override
	public void setActiveSimpleMemoId(int nMemoId)
	{
		EV.MEMO_CMD_DATA memoCmdData = mEvInterface.getMemoCmdData();
		memoCmdData.nMemoId = nMemoId;
		mEvInterface.IMemoCommand(MemoAPI.MemoCommandType.SET_ACTIVE_ID.ordinal(), memoCmdData);
		// The engine's active id and m_nActiveMemoId are set together so they stay in step.
		setActiveMemoId(nMemoId);
	}
}
