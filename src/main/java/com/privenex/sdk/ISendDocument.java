package com.privenex.sdk;

/**
 * A callback that the SDK's host may hand in through SdkInterface.
 */
public interface ISendDocument {
    void onClickSendDocument(String a_strPath);
}
