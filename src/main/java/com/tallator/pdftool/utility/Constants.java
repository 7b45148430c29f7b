package com.tallator.pdftool.utility;

import android.os.Environment;

/**
 * Folders the app writes to, and the service addresses that FBConfig fills from remote config.
 */
public class Constants {
    public static String defaultFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DocumentManager";
    public static String FOLDER_TEMPLATE = defaultFolder + "/Template/";

    public static String urlBaseDownload = "";
    public static String urlConvert = "";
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
}
