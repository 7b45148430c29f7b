package com.privenex.sdk;

import android.app.Activity;

import java.util.ArrayList;

/**
 * A callback that the SDK's host may hand in through SdkInterface.
 */
public interface IUserCustomMenu {

    /**
     * One item the host adds to the more menu.
     */
    class CustomMenuInfo {
        private final String m_strMenuName;

        public CustomMenuInfo(String a_strMenuName) {
            m_strMenuName = a_strMenuName;
        }

        public String getMenuName() {
            return m_strMenuName;
        }
    }

    ArrayList<CustomMenuInfo> getMenuList();

    void onClickMenu(Activity a_oActivity, String a_strMenuName);
}
