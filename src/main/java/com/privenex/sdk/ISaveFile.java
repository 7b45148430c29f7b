package com.privenex.sdk;

/**
 * A callback that the SDK's host may hand in through SdkInterface.
 */
public interface ISaveFile {
    boolean isFileExist(String a_strPath);
}
