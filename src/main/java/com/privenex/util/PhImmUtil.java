/*
 * Hides the soft keyboard by asking the input method service to close it for the window of the
 * activity's focused view. A null activity, or one with no focused view, is left as it is.
 */
package com.privenex.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The soft keyboard of the office screens.
 */
public class PhImmUtil {

    public static void hideIme(Activity a_oActivity) {
        View oFocus = a_oActivity == null ? null : a_oActivity.getCurrentFocus();
        if (oFocus == null)
            return;
        InputMethodManager oImm = (InputMethodManager) a_oActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (oImm != null)
            oImm.hideSoftInputFromWindow(oFocus.getWindowToken(), 0);
    }
}
