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
        public static final String OFFICE_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.office_temp";
        public static final String TEMP_PATH = OFFICE_ROOT_PATH + "/.temp";
        public static final String GOOD_OFFICE_DOC_FOLDER = OFFICE_ROOT_PATH + "/documents";
        /** Where a share puts the copy or PDF it sends, one folder a share. */
        public static final String SHARE_PATH = TEMP_PATH + "/share";
        /** Where saves put their work files; emptied when the editor closes, if asked. */
        public static final String TEMP_SAVE_PATH = TEMP_PATH + "/save";
    }

    /**
     * A file's MIME type and its media type (1 image, 2 audio, 3 video, 0 other).
     */
    public static class MimeInfo {
        public String mimeType = null;
        public int mediaType = 0;
    }
}
