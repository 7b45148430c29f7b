package com.privenex.sdk;

import android.app.Activity;

import java.util.ArrayList;

/**
 * A callback that the SDK's host may hand in through SdkInterface.
 */
public interface IUserOptionMenu {
    /**
     * The ids of the host's option menu items, in menu order.
     */
    ArrayList<String> getOptionMenuList();

    /**
     * True when a changed document is saved without asking before an item runs.
     */
    boolean getAutoSaveFlag();

    String getSaveConfirmMessage(String a_strMenuId);

    void onClickOptionMenu(Activity a_oActivity, String a_strMenuId, String a_strFilePath);
}
