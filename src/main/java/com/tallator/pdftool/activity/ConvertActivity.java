package com.tallator.pdftool.activity;

import android.content.Context;

/**
 * Unfinished: hands a conversion to the converter screens; the PDF tools issue completes it.
 */
public class ConvertActivity {
    public static void startConvertActivity(String action, String path, Context context) {
    }
}
