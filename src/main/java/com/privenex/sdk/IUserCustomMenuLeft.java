package com.privenex.sdk;

import android.app.Activity;

import java.util.ArrayList;

/**
 * A callback that the SDK's host may hand in through SdkInterface.
 */
public interface IUserCustomMenuLeft {

    /**
     * One item the host adds to the file menu: its name and icon.
     */
    class CustomMenuLeftInfo {
        private final String m_strMenuName;
        private final int m_nResId;

        public CustomMenuLeftInfo(String a_strMenuName, int a_nResId) {
            m_strMenuName = a_strMenuName;
            m_nResId = a_nResId;
        }

        public String getMenuName() {
            return m_strMenuName;
        }

        public int getResId() {
            return m_nResId;
        }
    }

    ArrayList<CustomMenuLeftInfo> getMenuList();

    void onClickMenu(Activity a_oActivity, String a_strMenuName);
}
