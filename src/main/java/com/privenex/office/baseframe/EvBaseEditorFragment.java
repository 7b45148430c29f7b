package com.privenex.office.baseframe;

import android.content.ClipboardManager;
import android.content.Context;

import com.privenex.document.extension.actionbar.PhEditActionBar;
import com.privenex.document.function.PhDocEditFunction;
import com.privenex.document.function.PhDocViewFunction;
import com.privenex.engine.api.memo.MemoAPI;
import com.privenex.office.PhDocEditInfo;

/**
 * Base of the office editors: the document info knows whether the document is new, and a new
 * document opens in edit mode; an opened one is shown in view mode until the user edits.
 */
public abstract class EvBaseEditorFragment extends EvBaseViewerFragment
{
	private boolean mViewMode = true;

	@Override
	protected void onCreateBaseExt()
	{
		mDocInfo = new PhDocEditInfo(getActivity(), getOpenInfo());
		mViewMode = !((PhDocEditInfo)mDocInfo).isNewDocument();
	}

	@Override
	protected void onCreateExtension()
	{
		mActionBar = new PhEditActionBar(this, mDocInfo.getOpenPath());
	}

	@Override
	public boolean isViewMode()
	{
		return mViewMode;
	}

	public void setViewMode(boolean bViewMode)
	{
		mViewMode = bViewMode;
	}

	/**
	 * Whether there is something to paste: the clipboard holds a clip.
	 */
	public boolean hasClipboardData()
	{
		ClipboardManager clipboard = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		return clipboard != null && clipboard.hasPrimaryClip();
	}

	/**
	 * Whether the engine holds objects it copied itself (shapes, slides), which the clipboard
	 * can't carry; none are copied that way here.
	 */
	public boolean hasNativeClipboardData()
	{
		return false;
	}

	/**
	 * The document function of this editor (onCreateBase); the Sec editors make theirs.
	 */
	protected PhDocViewFunction createDocFunction()
	{
		return new PhDocEditFunction(this);
	}

	/**
	 * 15: a memo was added or is shown; the engine's memo there becomes the one the memo
	 * commands (edit, next, delete) act on.
	 */
	@Override
	public int onActivityMsgProc(int iMessageID, int param1, int param2, int param3, int param4, Object sender)
	{
		if( iMessageID != 15 )
			return super.onActivityMsgProc(iMessageID, param1, param2, param3, param4, sender);
		MemoAPI.getInstance().setActiveMemoId(MemoAPI.getInstance().getMemoId());
		return 1;
	}

	/**
	 * Insert picture (23) comes as an insert, not a replace, without videos.
	 */
	@Override
	public void onActionBarEvent(int nMenuId)
	{
		if( nMenuId == 23 && mDocFunction != null )
			mDocFunction.onActionBar(nMenuId, false, false);
		else
			super.onActionBarEvent(nMenuId);
	}
}
