package com.tallator.pdftool.utility;

/**
 * The "what" of the messages that the web requests post to their handlers.
 */
public class ResponseCodes {
    public static final int DONE = 1;
}
