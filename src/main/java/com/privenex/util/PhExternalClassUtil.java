package com.privenex.util;

/**
 * Finds screens of the file manager by class name, so the office module does not need them to
 * build.
 */
public class PhExternalClassUtil {

    /**
     * Screens this program has under another name: the office launcher, the file lists, which
     * are the main screen's tabs here, and the library's folder picker, the one of the file manager.
     */
    private static final java.util.Map<String, String> ALIASES = new java.util.HashMap<String, String>();
    static {
        ALIASES.put("com.privenex.polarisoffice6.OfficeLauncherActivity", "com.privenex.polarisoffice6.OfficeLauncher");
        ALIASES.put("com.privenex.filemanager.FmFileTreeListActivity", "com.tallator.view.activity.MainActivity");
        ALIASES.put("com.privenex.filemanager.formtype.FmDocumentTypeFileListActivity", "com.tallator.view.activity.MainActivity");
        ALIASES.put("com.privenex.filemanager.FmFavoriteFileListActivity", "com.tallator.view.activity.MainActivity");
        ALIASES.put("com.privenex.filemanager.FileListActivity", "com.privenex.filemanager.FmFileSelectActivity");
    }

    /**
     * The class named a_strClassName, or null when this build has no such screen.
     */
    public static Class<?> getActivityClass(String a_strClassName) {
        try {
            String strAlias = ALIASES.get(a_strClassName);
            return Class.forName(strAlias != null ? strAlias : a_strClassName);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
