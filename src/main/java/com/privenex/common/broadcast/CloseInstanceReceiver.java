package com.privenex.common.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the screen that registered it on the close broadcast ("com.privenex.polarisoffice7.CLOSE")
 * whose INTCMD is the screen's own.
 */
public class CloseInstanceReceiver extends BroadcastReceiver
{
	private int mInternalCmdType = -1;

	public void setInternalCmdType(int nInternalCmdType)
	{
		mInternalCmdType = nInternalCmdType;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if( !"com.privenex.polarisoffice7.CLOSE".equals(intent.getAction()) )
			return;
		if( intent.getIntExtra("INTCMD", -1) == mInternalCmdType && context instanceof Activity )
			((Activity)context).finish();
	}
}
