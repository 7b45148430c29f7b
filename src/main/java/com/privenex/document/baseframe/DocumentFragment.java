package com.privenex.document.baseframe;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

import com.document.manager.documentmanager.R;
import com.privenex.common.dialog.DialogEditType;
import com.privenex.common.dialog.DialogViewType;
import com.privenex.common.dialog.PhBaseDialog;
import com.privenex.common.dialog.PhDialogFactory;
import com.privenex.common.event.AccessoryFragment;
import com.privenex.common.progress.PhProgressFactory;
import com.privenex.common.progress.ProgressViewType;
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

	/** The request code of requestPermission. */
	private static final int				REQUEST_PERMISSION = 7001;
	private Runnable						mPermissionGranted = null;
	private Runnable						mPermissionDenied = null;
	private AlertDialog						mChoiceDialog = null;
	private ProgressDialog					mProgress = null;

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
	 * Shows a dialog of the document screens. SHARE takes (what, Handler, docInfo): the choice
	 * (0 the document, 1 as PDF, 2 as PDF without ink) goes to the handler as arg1 of a message
	 * "what". INSERT_IMAGE takes (tag, DialogInterface.OnClickListener): 0 gallery, 1 camera.
	 * The other types are PhDialogFactory's.
	 */
	public void onDialog(PhDialogFactory.DialogType type, Object... args)
	{
		if( getActivity() == null || getActivity().isFinishing() )
			return;
		if( mChoiceDialog != null && mChoiceDialog.isShowing() )
			mChoiceDialog.dismiss();
		if( type == DialogViewType.SHARE )
		{
			final int nWhat = (Integer)args[0];
			final Handler oHandler = (Handler)args[1];
			String[] arrItems = { getString(R.string.dm_share_document), getString(R.string.dm_share_pdf), getString(R.string.dm_share_pdf_no_ink) };
			mChoiceDialog = new AlertDialog.Builder(getActivity())
					.setTitle(R.string.share)
					.setItems(arrItems, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							oHandler.sendMessage(oHandler.obtainMessage(nWhat, which, 0));
						}
					}).create();
			mChoiceDialog.show();
		}
		else if( type == DialogEditType.INSERT_IMAGE )
		{
			boolean bReplace = "replace".equals(args[0]);
			String[] arrItems = { getString(R.string.dm_gallery), getString(R.string.dm_camera) };
			mChoiceDialog = new AlertDialog.Builder(getActivity())
					.setTitle(bReplace ? R.string.dm_replace_image : R.string.dm_insert_image)
					.setItems(arrItems, (DialogInterface.OnClickListener)args[1]).create();
			mChoiceDialog.show();
		}
		else
		{
			PhDialogFactory.newInstance(type, args).show(getFragmentManager(), type.getString());
		}
	}

	/**
	 * Shows a dialog of PhDialogFactory that shows the screen of the intent inside it.
	 */
	public void onDialogWithIntentNoRequstCode(PhDialogFactory.DialogType type, Intent intent, Object... args)
	{
		PhBaseDialog oDialog = PhDialogFactory.newInstance(type, args);
		oDialog.setIntent(intent);
		oDialog.show(getFragmentManager(), type.getString());
	}

	/**
	 * Shows that a save or an export is under way, until onStopProgress.
	 */
	public void onProgress(PhProgressFactory.ProgressType type, Object... args)
	{
		if( getActivity() == null || mProgress != null )
			return;
		mProgress = new ProgressDialog(getActivity());
		mProgress.setIndeterminate(true);
		mProgress.setCancelable(false);
		mProgress.setMessage(getString(type == ProgressViewType.PDF_EXPORT ? R.string.dm_exporting_pdf : R.string.dm_saving));
		mProgress.show();
	}

	public void onStopProgress()
	{
		if( mProgress != null && mProgress.isShowing() )
			mProgress.dismiss();
		mProgress = null;
	}

	public boolean checkPermission(String strPermission)
	{
		return getActivity() != null && getActivity().checkSelfPermission(strPermission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Asks for the permissions; granted or denied runs with the answer.
	 */
	public void requestPermission(PhBaseDefine.PERMISSION_TYPE type, String[] arrPermission, Runnable granted, Runnable denied)
	{
		mPermissionGranted = granted;
		mPermissionDenied = denied;
		requestPermissions(arrPermission, REQUEST_PERMISSION);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		if( requestCode != REQUEST_PERMISSION )
			return;
		boolean bGranted = grantResults.length > 0;
		for( int nResult : grantResults )
			bGranted &= nResult == PackageManager.PERMISSION_GRANTED;
		Runnable oTask = bGranted ? mPermissionGranted : mPermissionDenied;
		mPermissionGranted = null;
		mPermissionDenied = null;
		if( oTask != null )
			oTask.run();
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
