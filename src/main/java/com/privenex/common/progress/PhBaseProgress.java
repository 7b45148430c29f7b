package com.privenex.common.progress;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.privenex.polarisoffice6.R;

/**
 * A progress view of the office module: a spinner with the message of its type, that can't be
 * cancelled by the user.
 */
public class PhBaseProgress extends DialogFragment
{
	private static final String KEY_MESSAGE = "key_progress_message";

	public static PhBaseProgress newInstance(PhProgressFactory.ProgressType a_eType)
	{
		PhBaseProgress oProgress = new PhBaseProgress();
		Bundle oArgs = new Bundle();
		oArgs.putInt(KEY_MESSAGE, a_eType instanceof ProgressViewType ? ((ProgressViewType)a_eType).getMessageId() : R.string.dm_progress_opening);
		oProgress.setArguments(oArgs);
		oProgress.setCancelable(false);
		return oProgress;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		ProgressDialog oDialog = new ProgressDialog(getActivity());
		oDialog.setIndeterminate(true);
		oDialog.setMessage(getString(getArguments().getInt(KEY_MESSAGE)));
		return oDialog;
	}
}
