package com.privenex.sdk;

/**
 * A callback that the SDK's host may hand in through SdkInterface.
 */
public interface IOfficeResume {
    void onOfficeResume();

    void onOfficePause();
}
