package com.privenex.document.function.save;

import android.content.Context;
import android.content.Intent;

import com.privenex.common.progress.ProgressViewType;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.function.PhFuntionable;
import com.privenex.document.function.ShareView;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.PhDocEditInfo;
import com.privenex.office.PhDocViewExtInfo;
import com.privenex.office.evengine.EvInterface;
import com.solsatro.FileManagerApp;

import java.io.File;

/**
 * Saves the document of a viewer: in place (onStart), or under the name and folder the Save As
 * screen chose (onResult with "key_new_file"). The engine writes it and answers onSaveDoc, which
 * the document function hands to onResultSave: a share waiting for its file sends it; a save in
 * place of a document opened from a copy (the "New-path" the lists wrote, of the "Raw-path"
 * original) copies it back over the original, and fails when that copy fails; a save as makes the
 * new file the open document.
 */
public class PhSaveViewExt implements PhFuntionable
{
	protected DocumentFragment	mFragment;
	protected PhDocViewExtInfo	mDocInfo;

	/** The path of the save under way, or null. */
	protected String			mStrSavePath = null;
	protected boolean			mIsSaveAs = false;

	public PhSaveViewExt(DocumentFragment fragment)
	{
		mFragment = fragment;
		mDocInfo = fragment.getDocInfo();
	}

	/**
	 * Saves the document where it is; false when it has no place to be saved in (then it needs
	 * Save As).
	 */
	@Override
	public boolean onStart(Object... values)
	{
		return startSave(mDocInfo.getOpenPath(), false);
	}

	/**
	 * The Save As screen's answer: the document is written to "key_new_file".
	 */
	@Override
	public void onResult(Intent data)
	{
		String strPath = data == null ? null : data.getStringExtra("key_new_file");
		if( strPath != null )
			startSave(strPath, true);
	}

	protected boolean startSave(String strPath, boolean bSaveAs)
	{
		if( strPath == null )
			return false;
		mStrSavePath = strPath;
		mIsSaveAs = bSaveAs;
		if( mDocInfo instanceof PhDocEditInfo )
			((PhDocEditInfo)mDocInfo).setSaving(true);
		mFragment.onProgress(ProgressViewType.SAVE, false);
		EvInterface.getInterface().ISaveDocument(strPath, 0);
		return true;
	}

	/**
	 * The engine's save ended (0 written).
	 */
	public void onResultSave(ShareView share, int nResult)
	{
		mFragment.onStopProgress();
		if( share != null && share.isNeedToCreateFile() )
		{
			// the copy or PDF a share asked for is written: send it
			mDocInfo.setExport(false);
			if( nResult == 0 )
				share.onStart(false);
			share.onFinalize();
			return;
		}

		if( mStrSavePath != null && nResult == 0 )
		{
			if( mIsSaveAs )
			{
				mDocInfo.setOpenPath(mStrSavePath);
				if( mDocInfo instanceof PhDocEditInfo )
					((PhDocEditInfo)mDocInfo).setNewDocument(false);
			}
			else if( isOpenedFromCopy(mFragment.getActivity(), mStrSavePath)
					&& !FileManagerApp.saveFile(mFragment.getActivity(), mDocInfo) )
			{
				// the original was not written: the save failed
				nResult = -1;
			}
		}
		if( mDocInfo instanceof PhDocEditInfo )
			((PhDocEditInfo)mDocInfo).setSaving(false);
		mStrSavePath = null;
		mIsSaveAs = false;
		mFragment.onActivityEvent(PhBaseDefine.ActivityMsg.ON_SAVE_COMPLETE, nResult, 0, 0, 0);
	}

	/**
	 * Whether the document at this path is the copy the app opened in place of its original (the
	 * "New-path" and "Raw-path" settings written on open).
	 */
	static boolean isOpenedFromCopy(Context context, String strPath)
	{
		String strCopy = context.getSharedPreferences("New-path", 0).getString("New-path", "");
		String strRaw = context.getSharedPreferences("Raw-path", 0).getString("Raw-path", "");
		return strCopy.length() > 0 && strRaw.length() > 0
				&& new File(strCopy).getAbsolutePath().equals(new File(strPath).getAbsolutePath());
	}

	/**
	 * The page thumbnail of a save that closes the viewer is stored.
	 */
	public void onGetPageThumbnail()
	{
	}

	@Override
	public void onFinalize()
	{
		mStrSavePath = null;
	}
}
