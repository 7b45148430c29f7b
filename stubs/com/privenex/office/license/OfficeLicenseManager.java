/*
 * Stand-in for the office licence client and the licence server behind it
 * (com.privenex.office.license.OfficeLicenseManager). The server can't be had here, and the check
 * stays in force: this one always refuses. The licence value is never 2 (licensed), and
 * getLicense() answers the handler set with message 2002 carrying an error code: 4101 (invalid
 * licence) when no customer key was saved, else 3000 (the server refuses the key).
 */
package com.privenex.office.license;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

public class OfficeLicenseManager
{
	public static final int MSG_LICENSE_RESULT = 2002;
	public static final int ERR_SERVER_REFUSED = 3000;
	public static final int ERR_INVALID_LICENSE = 4101;

	// 0: no licence
	private static final int LICENSE_NONE = 0;

	private static OfficeLicenseManager m_oInstance = null;

	private final Context m_oContext;
	private Handler m_oHandler = null;
	private String m_strKey = null;

	private OfficeLicenseManager(Context context)
	{
		m_oContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized OfficeLicenseManager getInstance(Context context)
	{
		if( m_oInstance == null )
			m_oInstance = new OfficeLicenseManager(context);
		return m_oInstance;
	}

	public static synchronized OfficeLicenseManager getInstance()
	{
		return m_oInstance;
	}

	public static synchronized boolean isInstance()
	{
		return m_oInstance != null;
	}

	/** The licence held: never 2 (licensed). */
	public int getLicenseValue()
	{
		return LICENSE_NONE;
	}

	/** 0 without a network connection, 1 with one. */
	public int getNetworkState()
	{
		ConnectivityManager oManager = (ConnectivityManager)m_oContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo oInfo = oManager == null ? null : oManager.getActiveNetworkInfo();
		return oInfo != null && oInfo.isConnected() ? 1 : 0;
	}

	public void saveLicenseKey(String strKey)
	{
		m_strKey = strKey;
	}

	public void setHandler(Handler oHandler)
	{
		m_oHandler = oHandler;
	}

	/** Asks for the licence; the answer, always a refusal, comes to the handler as message 2002. */
	public void getLicense()
	{
		if( m_oHandler == null )
			return;
		int nError = (m_strKey == null || m_strKey.length() == 0) ? ERR_INVALID_LICENSE : ERR_SERVER_REFUSED;
		m_oHandler.sendMessage(m_oHandler.obtainMessage(MSG_LICENSE_RESULT, nError, 0));
	}

	/** The client shows no dialog of its own, so there is none to close. */
	public void dismissDialog()
	{
	}
}
