package com.privenex.common.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the office module's short messages, one at a time: a new message replaces the one shown.
 */
public enum ToastManager {
	INSTANCE;

	private Toast m_oToast = null;

	public void onMessage(Context a_oContext, int a_nResId) {
		onMessage(a_oContext, a_oContext.getString(a_nResId));
	}

	public void onMessage(Context a_oContext, String a_strMessage) {
		if( m_oToast != null )
			m_oToast.cancel();
		m_oToast = Toast.makeText(a_oContext.getApplicationContext(), a_strMessage, Toast.LENGTH_SHORT);
		m_oToast.show();
	}
}
