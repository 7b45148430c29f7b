package com.privenex.document.viewer;

import android.os.Bundle;

import com.document.manager.documentmanager.R;
import com.privenex.common.toast.ToastManager;
import com.privenex.porting.PLActivity;

/**
 * A file of a kind no viewer of this build shows: the user is told so.
 */
public class ViewerActivity extends PLActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ToastManager.INSTANCE.onMessage(this, R.string.dm_file_open_err_unsupport_file);
		finish();
	}
}
