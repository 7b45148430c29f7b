package com.privenex.sdk;

/**
 * A callback that the SDK's host may hand in through SdkInterface.
 */
public interface ISecureCallBack {
    enum CALLBACK_TYPE { OPEN_IN, SAVE }

    void callISecure(CALLBACK_TYPE a_eType);
}
