package com.privenex.sdk;

import android.content.Intent;

/**
 * A callback that the SDK's host may hand in through SdkInterface.
 */
public interface IUserCustomActivity {
    /**
     * The screens the host may replace.
     */
    enum CUSTOM_TYPE { BACK, SAVE, SAVEAS }

    /**
     * The host's own screen for a_eType, or null to keep the office one.
     */
    Intent getCustomActivity(CUSTOM_TYPE a_eType);
}
