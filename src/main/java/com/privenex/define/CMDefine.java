package com.privenex.define;

import android.os.Environment;

/**
 * Common definitions of the office module.
 */
public class CMDefine {

    /**
     * Where documents are kept when external storage can't be used; OfficeLauncher sets it.
     */
    public static String EXternalPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";

    public static class OfficeDefaultPath {
        public static final String OFFICE_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.polaris_temp";
        public static final String TEMP_PATH = OFFICE_ROOT_PATH + "/.temp";
        public static final String GOOD_OFFICE_DOC_FOLDER = OFFICE_ROOT_PATH + "/documents";
    }
}
