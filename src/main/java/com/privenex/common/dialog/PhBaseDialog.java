package com.privenex.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;

/**
 * Base of the office module's dialog screens. A dialog shown in place of an activity gets that
 * activity's intent and request code, and reports its result to the listener it was given.
 */
public class PhBaseDialog extends DialogFragment {

    /**
     * Receives a dialog's result the way onActivityResult receives an activity's.
     */
    public interface DialogResultIntentListener {
        void onDialogResult(int requestCode, int resultCode, Intent returnedData);
    }

    protected Intent mIntent = null;
    protected int mRequestCode = -1;
    protected DialogResultIntentListener mResultIntentListener = null;

    /**
     * The dialog that inflate builds, or the plain one when it builds none.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog oDialog = inflate();
        return oDialog != null ? oDialog : super.onCreateDialog(savedInstanceState);
    }

    /**
     * Builds the dialog's content; null for none.
     */
    protected AlertDialog inflate() {
        return null;
    }

    /**
     * Sets the dialog up for its type and arguments.
     */
    public void setDialog(PhDialogFactory.DialogType a_eDialogType, Object... a_arrArgs) {
    }

    public void setIntent(Intent a_oIntent) {
        mIntent = a_oIntent;
    }

    public Intent getIntent() {
        return mIntent;
    }

    public void setRequestCode(int a_nRequestCode) {
        mRequestCode = a_nRequestCode;
    }

    public void setResultIntentListener(DialogResultIntentListener a_oListener) {
        mResultIntentListener = a_oListener;
    }

    /**
     * Hands the result to the listener and closes the dialog.
     */
    protected void setResult(int a_nResultCode, Intent a_oData) {
        if (mResultIntentListener != null)
            mResultIntentListener.onDialogResult(mRequestCode, a_nResultCode, a_oData);
        dismissAllowingStateLoss();
    }
}
