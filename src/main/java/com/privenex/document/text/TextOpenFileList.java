package com.privenex.document.text;

import java.util.ArrayList;

/**
 * The text files open in an editor now, so one file is not opened twice.
 */
public class TextOpenFileList {
    private static final ArrayList<String> m_arrOpenPath = new ArrayList<String>();

    /**
     * Adds a_strPath; false when it is open already.
     */
    public static synchronized boolean addTextOpenPath(String a_strPath) {
        if (a_strPath == null || m_arrOpenPath.contains(a_strPath))
            return false;
        m_arrOpenPath.add(a_strPath);
        return true;
    }

    public static synchronized void removeTextOpenPathList(String a_strPath) {
        m_arrOpenPath.remove(a_strPath);
    }

    /**
     * After a save under a new name the editor holds the new path instead of the old one.
     */
    public static synchronized void updateTextOpenPathList(String a_strOldPath, String a_strNewPath) {
        m_arrOpenPath.remove(a_strOldPath);
        if (a_strNewPath != null && !m_arrOpenPath.contains(a_strNewPath))
            m_arrOpenPath.add(a_strNewPath);
    }
}
