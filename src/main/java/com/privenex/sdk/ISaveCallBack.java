package com.privenex.sdk;

/**
 * A callback that the SDK's host may hand in through SdkInterface.
 */
public interface ISaveCallBack {
    void OnSave(String a_strPath);
}
