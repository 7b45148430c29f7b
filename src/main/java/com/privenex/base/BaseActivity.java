/*
 * Gives the office screens one dialog slot. onDialog dismisses any dialog still showing, builds a
 * new one for the given DialogViewType from positional arguments, and keeps it in mDialog.
 * onDestroy dismisses that dialog before the activity goes away.
 */
package com.privenex.base;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.document.manager.documentmanager.R;
import com.privenex.common.dialog.DialogViewType;
import com.privenex.porting.PLActivity;

/**
 * Base of the office module's screens: shows its dialogs.
 */
public class BaseActivity extends PLActivity {

	/**
	 * Holds at most one live dialog; onDialog replaces it and onDestroy clears it.
	 */
	protected AlertDialog mDialog = null;

	/**
	 * MULTI_LAUNCH takes the open document's name, the button listener and the key listener;
	 * MULTI_LAUNCH_SAVE takes the button listener and the key listener.
	 */
	public void onDialog(DialogViewType a_eType, Object... a_arrArgs) {
		// A finishing activity cannot show a window, so the call is ignored.
		if( isFinishing() )
			return;
		// The old dialog is dismissed first so a new request never stacks over it.
		if( mDialog != null && mDialog.isShowing() )
			mDialog.dismiss();

		AlertDialog.Builder oBuilder = new AlertDialog.Builder(this);
		switch( a_eType ) {
		case MULTI_LAUNCH: {
			// The arguments are read by position: a_arrArgs[0] is the name placed in the message,
			// [1] the button listener and [2] the key listener.
			DialogInterface.OnClickListener oClick = (DialogInterface.OnClickListener)a_arrArgs[1];
			// Both buttons share one listener, which tells them apart by the which argument it
			// receives.
			oBuilder.setMessage(getString(R.string.po_multi_launch, (String)a_arrArgs[0]))
					.setPositiveButton(R.string.cm_btn_ok, oClick)
					.setNegativeButton(R.string.cm_btn_cancel, oClick)
					.setOnKeyListener((DialogInterface.OnKeyListener)a_arrArgs[2]);
			break;
		}
		case MULTI_LAUNCH_SAVE: {
			// This type takes no name, so the button listener is a_arrArgs[0] and the key listener
			// a_arrArgs[1].
			DialogInterface.OnClickListener oClick = (DialogInterface.OnClickListener)a_arrArgs[0];
			oBuilder.setMessage(R.string.po_save_changes)
					.setPositiveButton(R.string.po_btn_save, oClick)
					.setNeutralButton(R.string.po_btn_dont_save, oClick)
					.setNegativeButton(R.string.cm_btn_cancel, oClick)
					.setOnKeyListener((DialogInterface.OnKeyListener)a_arrArgs[1]);
			break;
		}
		}
		mDialog = oBuilder.create();
		// A tap outside the dialog does not close it, so the user must choose a button or go
		// through the key listener.
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.show();
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps the dialog's window from outliving the activity.
		if( mDialog != null && mDialog.isShowing() )
			mDialog.dismiss();
		mDialog = null;
		super.onDestroy();
	}
}
