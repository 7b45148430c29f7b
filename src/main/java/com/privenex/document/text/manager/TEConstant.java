package com.privenex.document.text.manager;

/**
 * Constants of the text editor, grouped by kind. The classes that use a group implement its
 * interface. The editor's per-session file paths are not constants (each session appends its own
 * suffix), so they are fields of TextViewActivity and TextViewFragment, not members of Path.
 */
public interface TEConstant {

    interface Size {
        /**
         * Characters in one block when a file is split; a block ends at the line end after this.
         */
        int BLOCK_CHAR_SIZE = 8 * 1024;
        /**
         * A block that grows past this many characters by editing is split in two.
         */
        int BLOCK_CHAR_MAX = 3 * BLOCK_CHAR_SIZE;
        /**
         * Bytes sampled from the start of a file to detect its charset.
         */
        int CHARSET_SAMPLE_SIZE = 9000;
        /**
         * Default size limit of an editable file, in megabytes.
         */
        int TXT_SIZE_LIMIT_MB = 5;
        /**
         * Font sizes the editor accepts, and the size each zoom step adds or takes away.
         */
        int FONT_SIZE_MIN = 1;
        int FONT_SIZE_MAX = 20;
        int FONT_SIZE_STEP = 1;
    }

    interface StringReference {
        /**
         * The encodings the editor offers, by preference value (preference 23). Value 0 detects
         * the charset from the file.
         */
        String[] TEXT_ENCODING_LIST = {
                "Auto", "UTF-8", "UTF-16LE", "UTF-16BE", "EUC-KR", "Shift_JIS", "EUC-JP",
                "GBK", "Big5", "ISO-8859-1", "windows-1252", "windows-1251", "KOI8-R"
        };
        String TEXT_ENCODING_AUTO = "Auto";
        String TEXT_ENCODING_DEFAULT = "UTF-8";
        String LINE_FEED = "\n";
    }

    interface Path {
        /**
         * Folder names, under the app's files folder, of the editor's session files.
         */
        String TEXT_FOLDER = "text";
        String TEXTBUFFER_NAME = "textbuffer";
        String TEXTBUFFER_TEMP_NAME = "textbuffer_temp";
        String PRINTSTORAGE_NAME = "printstorage";
        String LINELIST_NAME = "linelist";
    }

    interface Flag {
        /**
         * View modes: editing, reading, read-only.
         */
        int VIEW_MODE_EDIT = 0;
        int VIEW_MODE_VIEW = 1;
        int VIEW_MODE_READ_ONLY = 2;
        /**
         * Show modes: normal, find, replace, read aloud, full screen.
         */
        int SHOW_MODE_NORMAL = 1;
        int SHOW_MODE_FIND = 2;
        int SHOW_MODE_REPLACE = 3;
        int SHOW_MODE_TTS = 4;
        int SHOW_MODE_FULL = 5;
        /**
         * Themes (preference 22): dark text on light, light text on dark, sepia.
         */
        int THEME_WHITE = 0;
        int THEME_BLACK = 1;
        int THEME_SEPIA = 2;
    }
}
