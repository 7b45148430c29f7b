package com.privenex.document.function.save;

import android.os.Handler;
import android.os.Looper;

import com.privenex.common.config.RuntimeConfig;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.PhDocViewExtInfo;
import com.privenex.office.evengine.EvInterface;
import com.privenex.porting.PLFile;

/**
 * Keeps a recovery copy of a modified document: every RECOVERY_INTERVAL the engine writes it to
 * the document's temp path, and the settings note which document that copy is of (its temp path
 * gives the open path, the open path the open type), so that the next open of the document takes
 * the copy. A save of the document makes the copy useless: it is deleted.
 */
public class PhRecovery
{
	private static final long RECOVERY_INTERVAL = 5 * 60 * 1000;

	private final DocumentFragment	mFragment;
	private final PhDocViewExtInfo	mDocInfo;
	private final Handler			mHandler = new Handler(Looper.getMainLooper());
	private boolean					mIsRunning = false;
	private boolean					mIsSaving = false;

	private final Runnable mRecoveryTask = new Runnable()
	{
		@Override
		public void run()
		{
			if( !mIsRunning || mFragment.isClose() )
				return;
			if( EvInterface.getInterface().IDocumentModified_Editor() && mDocInfo.getTempPath() != null )
			{
				mIsSaving = true;
				EvInterface.getInterface().ISaveDocument(mDocInfo.getTempPath(), 1);
			}
			mHandler.postDelayed(this, RECOVERY_INTERVAL);
		}
	};

	public PhRecovery(DocumentFragment fragment)
	{
		mFragment = fragment;
		mDocInfo = fragment.getDocInfo();
	}

	public void onStart()
	{
		mIsRunning = true;
		onResetTimer();
	}

	public void onResetTimer()
	{
		mHandler.removeCallbacks(mRecoveryTask);
		if( mIsRunning )
			mHandler.postDelayed(mRecoveryTask, RECOVERY_INTERVAL);
	}

	public void onPauseTimer()
	{
		mHandler.removeCallbacks(mRecoveryTask);
	}

	public void onResumeTimer()
	{
		onResetTimer();
	}

	/**
	 * A save ended: the recovery copy is noted, or, after a save of the document, dropped.
	 */
	public void onResult(int nResult)
	{
		String strTemp = mDocInfo.getTempPath();
		if( mIsSaving )
		{
			mIsSaving = false;
			if( nResult == 0 )
			{
				RuntimeConfig.getInstance().setStringPreference(mFragment.getActivity(), strTemp, mDocInfo.getOpenPath());
				RuntimeConfig.getInstance().setIntPreference(mFragment.getActivity(), mDocInfo.getOpenPath(), mDocInfo.getOpenType());
			}
			return;
		}
		if( nResult == 0 && strTemp != null && new PLFile(strTemp).exists() )
		{
			new PLFile(strTemp).delete();
			RuntimeConfig.getInstance().setStringPreference(mFragment.getActivity(), strTemp, null);
		}
	}

	public void onFinalize()
	{
		mIsRunning = false;
		mHandler.removeCallbacks(mRecoveryTask);
	}
}
