package com.privenex.common.toast;

import android.app.Fragment;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Shows the office module's short messages. A new message replaces the one still showing.
 */
public enum ToastManager {
    INSTANCE;

    private Toast m_oToast = null;

    public void onMessage(Context a_oContext, int a_nResId) {
        onMessage(a_oContext, a_oContext.getString(a_nResId));
    }

    public void onMessage(Context a_oContext, String a_strMessage) {
        show(a_oContext, a_strMessage, false);
    }

    /**
     * For callers inside a fragment: the message shows on its activity.
     */
    public void onMessage(Fragment a_oFragment, int a_nResId) {
        if (a_oFragment.getActivity() != null)
            onMessage(a_oFragment.getActivity(), a_nResId);
    }

    public void onMessageCenter(Context a_oContext, int a_nResId) {
        show(a_oContext, a_oContext.getString(a_nResId), true);
    }

    private void show(Context a_oContext, String a_strMessage, boolean a_bCenter) {
        if (m_oToast != null)
            m_oToast.cancel();
        m_oToast = Toast.makeText(a_oContext.getApplicationContext(), a_strMessage, Toast.LENGTH_SHORT);
        if (a_bCenter)
            m_oToast.setGravity(Gravity.CENTER, 0, 0);
        m_oToast.show();
    }
}
