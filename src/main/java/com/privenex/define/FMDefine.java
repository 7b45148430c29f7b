package com.privenex.define;

/**
 * Definitions of the file screens.
 */
public class FMDefine {
    /** The longest file name the file screens take, in characters. */
    public static final int MAX_FILENAME_LENGTH = 80;
}
