/*
 * Gives a logging helper and a share action that sends one file through the system chooser,
 * preferring a FileProvider content URI.
 */
package com.tallator.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

public class UtilsApp {
    public static void logView(String mes) {
        // Every message is written at error level under one fixed tag.
        Log.e("DATVIT", mes);
    }

    public static void shareFile(Context context, File file) {
        Log.e("UtilsApp", "shareFile"+context.getPackageName());
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("file/*");
        Uri uri;
        try {
            // The authority is the package name plus ".provider". If getUriForFile throws, for
            // example because the file is outside the provider's configured paths, a file URI is
            // used instead.
            uri =  FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } catch (Exception e) {
            uri = Uri.fromFile(file);
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(shareIntent, "Share Document!"));
    }
}
