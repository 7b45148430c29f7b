/*
 * Static helpers for the PDF tool: splitting file names and extensions, dismissing dialogs,
 * showing a positioned toast, reading a stream into text, and checking connectivity. Each method
 * stands alone and no state is shared between them.
 */
package com.tallator.pdftool.utility;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Utility {

    private static final long MiB = 1024 * 1024;
    private static final long KiB = 1024;

    /**
     * Returns the extension with its dot, cut at the last dot in the whole path, or null when
     * there is none; "a/b.pdf" yields ".pdf".
     */
    public static String getExtensionFromFilePath(String filePath) {
        String extension = null;
        int indexOfExtensionDot = filePath.lastIndexOf(".");
        if(indexOfExtensionDot != -1) {
            extension = filePath.substring(indexOfExtensionDot);
        }
        return extension;
    }

    /**
     * Dismisses the dialog only when it is non-null and still showing, so it is harmless to call
     * before the dialog exists or after it closed.
     */
    public static void loadingDialogDismiss(Dialog dialog) {
        if(dialog != null){
            if(dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }

    /**
     * Drops everything from the last dot in the file name, so "report.v2.pdf" becomes "report.v2";
     * a name with no dot comes back unchanged.
     */
    public static String getFileName(File file) {
        String fileName = file.getName();
        int pos;
        if (fileName.contains(".")) {
            pos = fileName.lastIndexOf(".");
        } else {
            return file.getName();
        }
        return file.getName().substring(0, pos);
    }

    /**
     * Shows a long toast near the bottom, raised by one fifth of the display height; a
     * 1920-pixel-tall screen gives a 384-pixel offset. Any exception, such as a missing window
     * service, is swallowed and nothing is shown.
     */
    public static void ToastMassage(Context mActivity, String callMsg) {
        try {
            Display display = ((WindowManager) mActivity.getSystemService(
                    Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            Toast toast = Toast.makeText(mActivity, callMsg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM, 0, metrics.heightPixels / 5);
            toast.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads line by line in the platform default charset and ends every line with '\n', even when
     * the source had no trailing newline. The stream is closed on every path, and a read error
     * returns whatever text was collected up to that point.
     */
    public static String convertStreamToString(InputStream inputstream) {
        BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(inputstream));
        StringBuilder stringbuilder = new StringBuilder();
        try {
            String s = null;
            while ((s = bufferedreader.readLine()) != null)
                stringbuilder.append(s + '\n');
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputstream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stringbuilder.toString();
    }

    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives false.
     */
    public static boolean isNetworkConnected(Context mContext) {
        ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return (connectivity.getActiveNetworkInfo() != null && connectivity.getActiveNetworkInfo().isConnected());
    }
}
