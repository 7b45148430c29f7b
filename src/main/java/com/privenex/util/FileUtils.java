package com.privenex.util;

import android.content.Context;
import android.os.StatFs;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.privenex.define.CMModelDefine;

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
     * Whether the office opens files with this extension.
     */
    public static boolean isSupported(String a_strExt) {
        return CMModelDefine.isSupportDocument(a_strExt);
    }

    /**
     * Free blocks (of 4 KB) on the storage that holds the path, or the nearest folder of it that
     * exists; 0 when there is none.
     */
    public static long getFreeBlock(String a_strPath) {
        File oFile = a_strPath == null ? null : new File(a_strPath);
        while (oFile != null && !oFile.exists())
            oFile = oFile.getParentFile();
        return oFile == null ? 0 : oFile.getUsableSpace() / 4096;
    }

    /**
     * The extension of a save type (PhDocViewInfo.getSaveDocType, the content type of a new
     * document): 1 doc, 2 xls, 3 ppt, 4 docx, 5 xlsx, 6 pptx, 7 pdf, 8 hwp, 14 rtf; with its dot when
     * a_bDot; "" for another type.
     */
    public static String getFileExtension(int a_nSaveType, boolean a_bDot) {
        String strExt;
        switch (a_nSaveType) {
            case 1: strExt = "doc"; break;
            case 2: strExt = "xls"; break;
            case 3: strExt = "ppt"; break;
            case 4: strExt = "docx"; break;
            case 5: strExt = "xlsx"; break;
            case 6: strExt = "pptx"; break;
            case 7: strExt = "pdf"; break;
            case 8: strExt = "hwp"; break;
            case 14: strExt = "rtf"; break;
            default: return "";
        }
        return a_bDot ? "." + strExt : strExt;
    }

    public static long getFreeSize(String a_strPath) {
        try {
            StatFs oStat = new StatFs(a_strPath);
            return oStat.getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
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

    /**
     * Makes the folder and the folders above it; true when it is there afterwards.
     */
    public static boolean makeDirectories(String a_strPath) {
        if (a_strPath == null)
            return false;
        File oDir = new File(a_strPath);
        return oDir.isDirectory() || oDir.mkdirs();
    }

    /**
     * Deletes the files and folders a folder holds, keeping the folder.
     */
    public static void deleteAllFilesInDirectory(String a_strPath) {
        if (a_strPath != null)
            deleteDirectory(a_strPath, true);
    }

    /**
     * An empty folder, in the app's cache, for the engine to write the page thumbnails of the
     * document with this engine handle into.
     */
    public static String makeThumbnailDir(Context a_oContext, long a_lHandle) {
        File oDir = new File(a_oContext.getCacheDir(), "thumbnail/" + a_lHandle);
        deleteDirectory(oDir.getAbsolutePath(), true);
        oDir.mkdirs();
        return oDir.getAbsolutePath();
    }

    /**
     * The names of the files a folder holds, sorted; an empty array when it holds none.
     */
    public static String[] getArrayChildFileName(String a_strPath) {
        String[] arrNames = a_strPath == null ? null : new File(a_strPath).list();
        if (arrNames == null)
            return new String[0];
        java.util.Arrays.sort(arrNames);
        return arrNames;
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
