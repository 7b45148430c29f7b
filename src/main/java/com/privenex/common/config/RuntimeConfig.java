package com.privenex.common.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The office module's settings, kept under numbered keys in the app's preferences.
 */
public class RuntimeConfig {
	private static final String PREF_NAME = "office_runtime_config";

	private static RuntimeConfig m_oInstance = null;

	public static synchronized RuntimeConfig getInstance() {
		if( m_oInstance == null )
			m_oInstance = new RuntimeConfig();
		return m_oInstance;
	}

	private SharedPreferences getPreferences(Context a_oContext) {
		return a_oContext.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public int getIntPreference(Context a_oContext, int a_nKey, int a_nDefault) {
		return getPreferences(a_oContext).getInt(String.valueOf(a_nKey), a_nDefault);
	}

	public void setIntPreference(Context a_oContext, int a_nKey, int a_nValue) {
		getPreferences(a_oContext).edit().putInt(String.valueOf(a_nKey), a_nValue).apply();
	}

	public boolean getBooleanPreference(Context a_oContext, int a_nKey, boolean a_bDefault) {
		return getPreferences(a_oContext).getBoolean(String.valueOf(a_nKey), a_bDefault);
	}

	public void setBooleanPreference(Context a_oContext, int a_nKey, boolean a_bValue) {
		getPreferences(a_oContext).edit().putBoolean(String.valueOf(a_nKey), a_bValue).apply();
	}
}
