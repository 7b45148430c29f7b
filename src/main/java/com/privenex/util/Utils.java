package com.privenex.util;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.WindowManager;

import java.util.Locale;

/**
 * Small helpers of the office module.
 */
public class Utils {

    public static boolean isAboveM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static void fullScreenActivity(Activity a_oActivity) {
        a_oActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The engine's locale kind for the current resources: 1 Korean, 2 Japanese, 3 Chinese, 0 any
     * other.
     */
    public static int getCurrentLocaleType(Resources a_oResources) {
        Locale oLocale = a_oResources.getConfiguration().locale;
        String strLanguage = oLocale == null ? "" : oLocale.getLanguage();
        if (strLanguage.equals(Locale.KOREAN.getLanguage()))
            return 1;
        if (strLanguage.equals(Locale.JAPANESE.getLanguage()))
            return 2;
        if (strLanguage.equals(Locale.CHINESE.getLanguage()))
            return 3;
        return 0;
    }
}
