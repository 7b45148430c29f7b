package com.privenex.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * Shows the name of a toolbar button when it is long-pressed, just below (action bar) or above
 * (TTS bar) the bar it sits on.
 */
public class TooltipUtil {

    public static void showActionBarToolTip(Context a_oContext, View a_oBar, View a_oButton, int a_nResId) {
        show(a_oContext, a_oBar, a_oButton, a_nResId, true);
    }

    public static void showTTSbarToolTip(Context a_oContext, View a_oBar, View a_oButton, int a_nResId) {
        show(a_oContext, a_oBar, a_oButton, a_nResId, false);
    }

    private static void show(Context a_oContext, View a_oBar, View a_oButton, int a_nResId, boolean a_bBelow) {
        int[] arrButton = new int[2];
        a_oButton.getLocationOnScreen(arrButton);
        int[] arrBar = new int[2];
        a_oBar.getLocationOnScreen(arrBar);

        Toast oToast = Toast.makeText(a_oContext, a_nResId, Toast.LENGTH_SHORT);
        int nY = a_bBelow ? arrBar[1] + a_oBar.getHeight() : arrBar[1] - a_oBar.getHeight();
        oToast.setGravity(Gravity.TOP | Gravity.START, arrButton[0], Math.max(0, nY));
        oToast.show();
    }
}
