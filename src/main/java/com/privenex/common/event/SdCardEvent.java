package com.privenex.common.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes storage broadcasts (media unmounted and the like) on to its listener.
 */
public class SdCardEvent extends BroadcastReceiver {
    private SdCardListener m_oListener = null;

    public void setSdListener(SdCardListener a_oListener) {
        m_oListener = a_oListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (m_oListener != null && intent.getAction() != null)
            m_oListener.isSdCardAction(intent.getAction());
    }
}
