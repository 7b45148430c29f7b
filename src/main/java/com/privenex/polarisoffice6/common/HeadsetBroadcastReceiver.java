package com.privenex.polarisoffice6.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * Tells its handler when a headset is unplugged, so reading aloud can pause.
 */
public class HeadsetBroadcastReceiver extends BroadcastReceiver {
    private Handler m_oHandler = null;

    public void setHandler(Handler a_oHandler) {
        m_oHandler = a_oHandler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The sticky broadcast delivered at registration reports the current state, not a change.
        if (isInitialStickyBroadcast())
            return;
        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) && intent.getIntExtra("state", -1) == 0) {
            if (m_oHandler != null)
                m_oHandler.sendEmptyMessage(0);
        }
    }
}
