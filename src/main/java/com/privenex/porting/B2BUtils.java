package com.privenex.porting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.privenex.common.dialog.PhAlertDialog;

/**
 * Helpers for the company builds.
 */
public class B2BUtils {
    /**
     * Set when a document was edited; reported and cleared when the editor closes.
     */
    public static boolean mIsEdited = false;

    /**
     * Asks before a save overwrites a_strPath; a_oOnOverwrite runs on yes.
     */
    public static void showOverwriteDlg(Activity a_oActivity, String a_strPath, final Runnable a_oOnOverwrite) {
        AlertDialog.Builder oBuilder = new PhAlertDialog.Builder(a_oActivity, PhAlertDialog.getAlertDialogTheme());
        oBuilder.setMessage(new PLFile(a_strPath).getName());
        oBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                a_oOnOverwrite.run();
            }
        });
        oBuilder.setNegativeButton(android.R.string.cancel, null);
        oBuilder.show();
    }
}
