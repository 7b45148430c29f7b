package com.privenex.document.function;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.privenex.component.FileInfoEditActivity;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.engine.EngineListener;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.PhDocViewExtInfo;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.view.PhSurfaceView;
import com.privenex.office.evengine.EvInterface;
import com.privenex.util.Utils;

/**
 * The document function of a viewer: it opens the document in the engine once the page surface
 * has its size, takes the engine's answers as the engine's function listener and passes them to
 * the viewer fragment as onActivityEvent messages, and runs the viewer's commands.
 */
public class PhDocViewFunction implements EngineListener.EngineViewExtListener
{
	protected DocumentFragment		mBaseFragment;
	protected Activity				mBaseActivity;
	protected PhDocViewExtInfo		mDocInfo;
	protected PhSurfaceView			mSurfaceView = null;

	private boolean					mIsOpened = false;

	public PhDocViewFunction(DocumentFragment fragment)
	{
		mBaseFragment = fragment;
		mBaseActivity = fragment.getActivity();
		mDocInfo = fragment.getDocInfo();
		if( fragment instanceof EvBaseViewerFragment )
			mSurfaceView = ((EvBaseViewerFragment)fragment).getScreenView();
	}

	/**
	 * The page surface has its size: the first call opens the document at that size.
	 */
	public void onSurfaceChanged(int width, int height)
	{
		if( mIsOpened || width <= 0 || height <= 0 )
			return;
		mIsOpened = true;
		openDocument(width, height, mDocInfo.getOpenType() == 3);
	}

	/**
	 * A new document (open type 1) is made empty; any other is opened from its file.
	 */
	protected void openDocument(int width, int height, boolean asTemplate)
	{
		int nLandscape = mBaseFragment.getOrientation() == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
		int nLocale = Utils.getCurrentLocaleType(mBaseActivity.getResources());

		if( mDocInfo.getOpenType() == 1 )
		{
			EvInterface.getInterface().INewDocument(mDocInfo.getOpenPath(), width, height, 32, 0, nLocale, nLandscape,
					mDocInfo.getTempDirPath(), mDocInfo.getBookmarkPath(), false, 0, 0, 0);
		}
		else
		{
			EvInterface.getInterface().IOpen(mDocInfo.getOpenPath(), width, height, asTemplate ? 4 : 0, nLocale, nLandscape,
					mDocInfo.getTempDirPath(), mDocInfo.getBookmarkPath());
		}
	}

	public void onCommand(PhBaseDefine.CmdFunction cmd, Object... params)
	{
		onFunction(cmd, params);
	}

	/**
	 * An action bar button of the viewer, by its id.
	 */
	public void onActionBar(int nId, Object... params)
	{
		onCmdActionBar(nId, params);
	}

	/**
	 * The action bar buttons of a viewer: 87 shows the document's information.
	 */
	protected void onCmdActionBar(int nId, Object... params)
	{
		switch( nId )
		{
		case 87:
			onStartInfoActivity();
			break;
		default:
			break;
		}
	}

	/**
	 * The information screen of the document.
	 */
	protected void onStartInfoActivity()
	{
		Intent infoActivity = new Intent(mBaseActivity, FileInfoEditActivity.class);
		infoActivity.putExtra("INTCMD", mDocInfo.getOpenType());
		infoActivity.putExtra("key_doc_open_info", true);
		infoActivity.putExtra("key_current_file", mDocInfo.getOpenPath());
		mBaseActivity.startActivity(infoActivity);
	}

	/**
	 * The commands a viewer runs; the functions of the editors add theirs.
	 */
	protected void onFunction(PhBaseDefine.CmdFunction cmd, Object... params)
	{
	}

	/**
	 * An inline menu button, by its id.
	 */
	public void onInline(int nId, Object... params)
	{
		onCmdInline(nId, params);
	}

	/**
	 * The inline commands of a viewer: copy the selection (the engine then reports what it
	 * copied through onEditCopyCut). The functions of the editors add theirs.
	 */
	protected void onCmdInline(int nId, Object... params)
	{
		switch( nId )
		{
		case 1:
			EvInterface.getInterface().IEditDocument(1, 0, null, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Writes the document to its file; the end comes through onSaveDoc.
	 */
	public void onSave()
	{
		EvInterface.getInterface().ISaveDocument(mDocInfo.getOpenPath(), 0);
	}

	/**
	 * The handle of the engine that holds this document.
	 */
	public long getEngineHandle()
	{
		return EvInterface.getInterface().getNativeInterfaceHandle();
	}

	/**
	 * The viewer closes.
	 */
	public void onFinalize()
	{
	}

	// EngineListener: called by the engine, by name.

	@Override
	public void onTotalLoadComplete()
	{
		mBaseFragment.onActivityEvent(PhBaseDefine.ActivityMsg.ON_LOAD_COMPLETE, 0, 0, 0, 0);
	}

	@Override
	public void onLoadFail(int nErrorCode)
	{
		mBaseFragment.onActivityEvent(PhBaseDefine.ActivityMsg.ON_LOAD_FAIL, nErrorCode, 0, 0, 0);
	}

	@Override
	public void onNewDoc(int nDocType)
	{
		mBaseFragment.onActivityEvent(PhBaseDefine.ActivityMsg.ON_NEW_DOCUMENT, nDocType, 0, 0, 0);
	}

	@Override
	public void onSaveDoc(int nResult)
	{
		mBaseFragment.onActivityEvent(PhBaseDefine.ActivityMsg.ON_SAVE_COMPLETE, nResult, 0, 0, 0);
	}

	@Override
	public void onDrawGetPageThumbnail(int nHeight)
	{
	}
}
