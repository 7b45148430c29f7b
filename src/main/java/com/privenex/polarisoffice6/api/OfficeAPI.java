package com.privenex.polarisoffice6.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import com.privenex.polarisoffice6.OfficeLauncher;
import com.privenex.sdk.InterfaceManager;
import com.privenex.sdk.SdkInterface;

/**
 * The app's entry to the office SDK: registers the SDK interface and starts OfficeLauncher to
 * open or create a document.
 */
public class OfficeAPI {
    public static void registerSdkInterface(SdkInterface a_oSdkInterface) {
        InterfaceManager.getInstance().setSdkInterface(a_oSdkInterface);
    }

    public static void OpenDocument(Context a_oContext, String a_strPath, int a_nRequestCode) {
        Intent oIntent = new Intent(a_oContext, OfficeLauncher.class);
        oIntent.putExtra("key_filename", a_strPath);
        start(a_oContext, oIntent, a_nRequestCode);
    }

    public static void NewDocument(Activity a_oActivity, String a_strPath, int a_nRequestCode) {
        Intent oIntent = new Intent(a_oActivity, OfficeLauncher.class);
        oIntent.putExtra("INTCMD", 1);
        oIntent.putExtra("key_new_file", a_strPath);
        start(a_oActivity, oIntent, a_nRequestCode);
    }

    /**
     * A thumbnail of the file at a_strPath about 64dp across, or null when there is none: the
     * pictures (png, jpg, gif, bmp, webp) are scaled down; documents need the engine's renderer,
     * which draws no content here, so they have none.
     */
    public static Bitmap getThumbnail(Context a_oContext, String a_strPath) {
        if (a_strPath == null)
            return null;
        int nSize = (int) (64 * a_oContext.getResources().getDisplayMetrics().density);
        BitmapFactory.Options oOptions = new BitmapFactory.Options();
        oOptions.inJustDecodeBounds = true;
        decode(a_strPath, oOptions);
        if (oOptions.outWidth <= 0 || oOptions.outHeight <= 0)
            return null;
        int nSample = 1;
        while (oOptions.outWidth / (nSample * 2) >= nSize && oOptions.outHeight / (nSample * 2) >= nSize)
            nSample *= 2;
        oOptions = new BitmapFactory.Options();
        oOptions.inSampleSize = nSample;
        return decode(a_strPath, oOptions);
    }

    private static Bitmap decode(String a_strPath, BitmapFactory.Options a_oOptions) {
        try (InputStream oIn = new BufferedInputStream(new FileInputStream(a_strPath))) {
            return BitmapFactory.decodeStream(oIn, null, a_oOptions);
        } catch (IOException e) {
            return null;
        }
    }

    private static void start(Context a_oContext, Intent a_oIntent, int a_nRequestCode) {
        if (a_oContext instanceof Activity) {
            ((Activity) a_oContext).startActivityForResult(a_oIntent, a_nRequestCode);
        } else {
            a_oIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            a_oContext.startActivity(a_oIntent);
        }
    }
}
