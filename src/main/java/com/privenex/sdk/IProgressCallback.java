package com.privenex.sdk;

/**
 * A callback that the SDK's host may hand in through SdkInterface.
 */
public interface IProgressCallback {
    enum CALLBACK_PROGRESS_TYPE { OPEN, SAVE }

    void onProgressCallback(CALLBACK_PROGRESS_TYPE a_eType, boolean a_bShow);
}
