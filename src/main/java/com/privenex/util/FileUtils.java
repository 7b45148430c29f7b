package com.privenex.util;

import android.content.Context;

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
