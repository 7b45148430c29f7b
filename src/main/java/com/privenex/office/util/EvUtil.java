package com.privenex.office.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * View helpers of the office engine screens.
 */
public class EvUtil {

    public static void showIme(View a_oView) {
        InputMethodManager oImm = (InputMethodManager) a_oView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (oImm != null) {
            a_oView.requestFocus();
            oImm.showSoftInput(a_oView, 0);
        }
    }

    public static void hideIme(Context a_oContext, android.os.IBinder a_oToken) {
        InputMethodManager oImm = (InputMethodManager) a_oContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (oImm != null)
            oImm.hideSoftInputFromWindow(a_oToken, 0);
    }
}
