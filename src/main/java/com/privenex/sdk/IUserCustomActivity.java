package com.privenex.sdk;

import android.content.Intent;

/**
 * A callback that the SDK's host may hand in through SdkInterface: for a screen of the given
 * type it answers the host's own activity to start instead, or null for the SDK's own.
 */
public interface IUserCustomActivity {

    enum CUSTOM_TYPE {
        SAVE,
        SAVEAS,
        BACK
    }

    Intent getCustomActivity(CUSTOM_TYPE emType);
}
