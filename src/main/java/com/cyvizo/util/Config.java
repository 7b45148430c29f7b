package com.cyvizo.util;

public class Config {

    /** What the user chose on a file's action sheet. */
    public enum FILE_ACTION {
        OPEN_WITH, MOVE, COPY, RENAME, SHARE, COMPRESS, DECOMPRESS, BOOK_MASK, SHORT_CUT, DELETE, SAFE_BOX, HIDE, PROPERTIES, RESTORE
    }
}
