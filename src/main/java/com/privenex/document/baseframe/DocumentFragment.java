package com.privenex.document.baseframe;

import android.content.res.Configuration;
import android.os.Bundle;

import com.privenex.common.event.AccessoryFragment;
import com.privenex.office.DocumentOpenInfo;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.PhDocViewExtInfo;
import com.privenex.office.PolarisOfficeOpenInfoInterface;

/**
 * Base of the fragments that show a document: it holds the document's info and the viewer's
 * action mode, and takes the messages of the viewer's parts through onActivityEvent.
 */
public abstract class DocumentFragment extends AccessoryFragment implements PolarisOfficeOpenInfoInterface.OpenInfoInterface
{
	/**
	 * The fragment can't show a document (no document to open): the caller finishes.
	 */
	public static class InitException extends RuntimeException
	{
		public InitException(String message)
		{
			super(message);
		}
	}

	protected PhDocViewExtInfo				mDocInfo = null;
	private PhBaseDefine.PhActionMode		mActionMode = PhBaseDefine.PhActionMode.NORMAL;
	private long							mStartTime = 0;
	private boolean							mIsSaveAndFinish = false;
	private boolean							mIsClose = false;

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		mStartTime = getIntent().getLongExtra("key_open_start_time", System.currentTimeMillis());
	}

	@Override
	public PhDocViewExtInfo getDocInfo()
	{
		return mDocInfo;
	}

	/**
	 * The document info read from the activity's intent.
	 */
	protected DocumentOpenInfo getOpenInfo()
	{
		return new DocumentOpenInfo.Builder(getActivity()).getIntentInformation(getActivity());
	}

	public PhBaseDefine.PhActionMode getActionMode()
	{
		return mActionMode;
	}

	public void setActionMode(PhBaseDefine.PhActionMode mode)
	{
		mActionMode = mode;
	}

	/**
	 * A message from a part of the viewer; the viewer fragments handle the ones they know.
	 */
	@Override
	public void onActivityEvent(PhBaseDefine.ActivityMsg msg, int arg1, int arg2, int arg3, int arg4, Object... exArgs)
	{
	}

	/**
	 * When the launcher began opening this document.
	 */
	public long getStartTime()
	{
		return mStartTime;
	}

	public int getOrientation()
	{
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
	}

	/**
	 * Whether the screen closes once the save under way ends.
	 */
	public boolean isSaveAndFinish()
	{
		return mIsSaveAndFinish;
	}

	protected void setSaveAndFinish(boolean bSaveAndFinish)
	{
		mIsSaveAndFinish = bSaveAndFinish;
	}

	/**
	 * Whether the screen is closing.
	 */
	public boolean isClose()
	{
		return mIsClose;
	}

	/**
	 * Text laid out again to the screen's width (reflow); off here.
	 */
	public boolean isReflowText()
	{
		return false;
	}

	/**
	 * An embedded object of this format is about to be opened.
	 */
	public void OnOLEFormatInfo(int nType, String key)
	{
	}

	@Override
	public void finishByMultipleLauncher(int nInternalType)
	{
		finish();
	}

	@Override
	public void finish()
	{
		mIsClose = true;
		super.finish();
	}
}
