package com.privenex.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows the soft keyboard for the focused view of an activity.
 */
public class ImmManager {
    private static final int IME_DELAY = 200;
    private final Activity m_oActivity;

    public ImmManager(Activity a_oActivity) {
        m_oActivity = a_oActivity;
    }

    /**
     * Shows the keyboard a moment later, once the focus change has settled.
     */
    public void showDelayedIme() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                View oFocus = m_oActivity.getCurrentFocus();
                if (oFocus == null)
                    return;
                InputMethodManager oImm = (InputMethodManager) m_oActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (oImm != null)
                    oImm.showSoftInput(oFocus, 0);
            }
        }, IME_DELAY);
    }
}
