package com.tallator.pdftool.utility;

import android.os.Environment;

/**
 * Folders the app writes to, and the service addresses that FBConfig fills from remote config.
 */
public class Constants {
    /** Ends with its separator: file names are joined to it directly. */
    public static String defaultFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DocumentManager/";
    public static String FOLDER_TEMPLATE = defaultFolder + "Template/";
    /**
     * The app's folder under external storage, with both slashes: converted and made files go to
     * Environment.getExternalStorageDirectory() + APP_FOLDER + name.
     */
    public static final String APP_FOLDER = "/DocumentManager/";

    public static String urlBaseDownload = "";
    public static String urlConvert = "";
    // The first version of the conversion service, which nothing calls any more.
    public static String urlGetMultiID = "";
    public static String urlConvert1 = "";
    public static String urlGetTaskResult1 = "";
    public static String urlUpload = "";
    public static String baseUrlPDFtoExcel = "";
    public static String uploadURLpdfToExcel = "";
    public static String getStatusURL = "";
    public static String urlUpload2 = "";
    public static String urlGetTaskResult2 = "";
    public static String urlConvert2 = "";
    public static String urlGetFileDownload = "";
    public static String host2 = "";
    public static String public_key_c = "";
    public static String URL_LOVE_C = "";

    /**
     * True once the service addresses have been copied from remote config.
     */
    public static boolean checkFirebaseSuccessful() {
        return !urlUpload.isEmpty() && !urlConvert2.isEmpty() && !URL_LOVE_C.isEmpty();
    }
}
