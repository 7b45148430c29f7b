package com.privenex.util;

import android.content.Context;
import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * File and storage helpers of the office module.
 */
public class FileUtils {
    public static ArrayList<String> m_oStorageList = new ArrayList<String>();

    public static void initStorageList() {
        m_oStorageList = new ArrayList<String>();
    }

    /**
     * The kind of file a name stands for: 1 folder, 2 image, 3 pdf (none of these three can be
     * made new), 4 word, 5 sheet, 6 slide (a new one starts from the template list), 7 text,
     * 8 hwp, 0 any other.
     */
    public static int getTypeByFileName(String a_strName) {
        if (a_strName == null)
            return 0;
        if (new File(a_strName).isDirectory())
            return 1;
        switch (getFileExtension(a_strName)) {
            case "jpg": case "jpeg": case "png": case "gif": case "bmp":
                return 2;
            case "pdf":
                return 3;
            case "doc": case "docx": case "dot": case "dotx": case "docm": case "rtf": case "odt":
                return 4;
            case "xls": case "xlsx": case "xlt": case "xltx": case "xlsm": case "csv":
                return 5;
            case "ppt": case "pptx": case "pot": case "potx": case "pptm": case "pps": case "ppsx":
                return 6;
            case "txt": case "asc":
                return 7;
            case "hwp":
                return 8;
            default:
                return 0;
        }
    }

    /**
     * The extension without the dot, in lower case; "" when the name has none.
     */
    public static String getFileExtension(String a_strName) {
        String strName = getFileName(a_strName);
        int nDot = strName.lastIndexOf('.');
        return nDot < 0 ? "" : strName.substring(nDot + 1).toLowerCase(Locale.US);
    }

    /**
     * The last part of a path.
     */
    public static String getFileName(String a_strPath) {
        if (a_strPath == null)
            return null;
        return a_strPath.substring(a_strPath.lastIndexOf('/') + 1);
    }

    /**
     * Free bytes on the storage that holds the path; 0 when it can't be read.
     */
    public static long getFreeSize(String a_strPath) {
        try {
            StatFs oStat = new StatFs(a_strPath);
            return oStat.getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /**
     * Whether a document may be saved back into the folder that holds the path.
     */
    public static boolean isSavableDirectory(String a_strPath) {
        if (a_strPath == null)
            return false;
        File oDir = new File(a_strPath).getParentFile();
        return oDir != null && oDir.isDirectory() && oDir.canWrite();
    }

    /**
     * A name for a new document in the folder that no file has yet: "New Document.docx", then
     * "New Document (1).docx" and on. a_strExt has its dot.
     */
    public static String decideFileName(Context a_oContext, String a_strExt, String a_strFolder) {
        String strBase = a_strFolder + "/New Document";
        File oFile = new File(strBase + a_strExt);
        for (int i = 1; oFile.exists(); i++)
            oFile = new File(strBase + " (" + i + ")" + a_strExt);
        return oFile.getAbsolutePath();
    }

    /**
     * Makes the folder and returns its path: a name under the app's files dir when a_bInternal is
     * true, else the path as given.
     */
    public static String makeDirectory(String a_strName, boolean a_bInternal, Context a_oContext) {
        File oDir = a_bInternal ? new File(a_oContext.getFilesDir(), a_strName) : new File(a_strName);
        oDir.mkdirs();
        return oDir.getAbsolutePath();
    }

    /**
     * Deletes what the folder holds, and the folder too unless a_bKeepRoot is true.
     */
    public static boolean deleteDirectory(String a_strPath, boolean a_bKeepRoot) {
        File oDir = new File(a_strPath);
        if (!oDir.exists())
            return false;
        File[] arrChildren = oDir.listFiles();
        if (arrChildren != null) {
            for (File oChild : arrChildren) {
                if (oChild.isDirectory())
                    deleteDirectory(oChild.getAbsolutePath(), false);
                else
                    oChild.delete();
            }
        }
        return a_bKeepRoot || oDir.delete();
    }
}
