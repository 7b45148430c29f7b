package com.privenex.sdk;

/**
 * A callback that the SDK's host may hand in through SdkInterface.
 */
public interface ISendDocument {
    void onClickSendDocument(String a_strPath);

    /** The same, for a host that needs the screen the document is sent from. */
    void onClickSendDocument(android.app.Activity a_oActivity, String a_strPath);
}
