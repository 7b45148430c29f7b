package com.privenex.util;

import android.content.Context;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.ArrayList;

/**
 * File and storage helpers of the office module.
 */
public class FileUtils {
    public static ArrayList<String> m_oStorageList = new ArrayList<String>();

    public static void initStorageList() {
        m_oStorageList = new ArrayList<String>();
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
     * The folder a_strCustomPath when it is given, else a_strDefaultPath; made if missing.
     * a_strSubPath names the same folder under the default root and is kept for the callers'
     * order of arguments.
     */
    public static String createCustomPath(String a_strCustomPath, String a_strDefaultPath, String a_strSubPath, Context a_oContext) {
        String strPath = (a_strCustomPath != null && a_strCustomPath.length() > 0) ? a_strCustomPath : a_strDefaultPath;
        new File(strPath).mkdirs();
        return strPath;
    }

    /**
     * The last part of a path ("/a/b/memo.txt" gives "memo.txt"), or null for null.
     */
    public static String getFileName(String a_strPath) {
        if (a_strPath == null)
            return null;
        int nIndex = a_strPath.lastIndexOf('/');
        return nIndex < 0 ? a_strPath : a_strPath.substring(nIndex + 1);
    }

    /**
     * The folder a_strFolder joined with the file name of a_strFilePath.
     */
    public static String makeAbsolutePath(String a_strFolder, String a_strFilePath) {
        String strFolder = a_strFolder.endsWith("/") ? a_strFolder.substring(0, a_strFolder.length() - 1) : a_strFolder;
        return strFolder + "/" + getFileName(a_strFilePath);
    }

    /**
     * The MIME type of an extension given without its dot ("txt" gives "text/plain"), or null.
     */
    public static String getMimeTypeFromExtension(String a_strExt) {
        if (a_strExt == null)
            return null;
        String strExt = a_strExt.toLowerCase();
        if (strExt.equals("txt") || strExt.equals("asc"))
            return "text/plain";
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(strExt);
    }

    public static boolean isDirectory(String a_strPath) {
        return a_strPath != null && new File(a_strPath).isDirectory();
    }

    /**
     * Whether a file can be written there: a_strPath itself when it is a folder, else its parent.
     */
    public static boolean isSavableDirectory(String a_strPath) {
        if (a_strPath == null)
            return false;
        File oFile = new File(a_strPath);
        File oDir = oFile.isDirectory() ? oFile : oFile.getParentFile();
        return oDir != null && oDir.isDirectory() && oDir.canWrite();
    }

    /**
     * Whether external storage is mounted for writing.
     */
    public static boolean isSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean deleteDirectory(File a_oDir, boolean a_bKeepRoot) {
        return deleteDirectory(a_oDir.getAbsolutePath(), a_bKeepRoot);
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
