package com.tallator.pdftool.utility;

import android.app.Activity;
import android.os.AsyncTask;

/**
 * Unfinished: compresses a PDF at the chosen rate (the PDF tools issue completes it).
 */
public class CompressTask extends AsyncTask<String, Void, String> {
    private final int compressRate;
    private final Activity mContext;

    public CompressTask(int compressRate, Activity mContext) {
        this.compressRate = compressRate;
        this.mContext = mContext;
    }

    @Override
    protected String doInBackground(String... paths) {
        return null;
    }
}
