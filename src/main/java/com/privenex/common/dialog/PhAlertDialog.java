package com.privenex.common.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.privenex.define.CMModelDefine;

/**
 * The office module's alert dialog, in the module's dialog theme.
 */
public class PhAlertDialog {

    public static int getAlertDialogTheme() {
        return CMModelDefine.I.DIALOG_THEME();
    }

    public static class Builder extends AlertDialog.Builder {
        public Builder(Context a_oContext, int a_nTheme) {
            super(a_oContext, a_nTheme);
        }
    }
}
