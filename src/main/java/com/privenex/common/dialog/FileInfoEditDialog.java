/*
 * Builds a plain information alert for the file named in the intent. Its message is made by
 * FileInfoEditActivity, and its single OK button only closes it.
 */
package com.privenex.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.document.manager.documentmanager.R;
import com.privenex.component.FileInfoEditActivity;

/**
 * FileInfoEditActivity's properties as a dialog, for large screens. Its intent carries the same
 * extras.
 */
public class FileInfoEditDialog extends PhBaseDialog {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without an intent the path is null and the command is 0, so the text is made with no
        // path and a false flag.
        String strPath = mIntent != null ? mIntent.getStringExtra("key_current_file") : null;
        // The flag passed on is true only when INTCMD is 1, 2 or 3. For example, 2 gives true,
        // while 0 or 4 gives false.
        int nCmd = mIntent != null ? mIntent.getIntExtra("INTCMD", 0) : 0;
        return new AlertDialog.Builder(getActivity(), PhAlertDialog.getAlertDialogTheme())
                .setTitle(R.string.cm_information)
                .setMessage(FileInfoEditActivity.makeInfoText(getActivity(), strPath, nCmd >= 1 && nCmd <= 3))
                .setPositiveButton(R.string.cm_btn_ok, null)
                .create();
    }
}
