/*
 * Settings are read and written through one lazily made instance, always against the application
 * context's private preferences file. Settings kept by number are stored under "pref_" plus the
 * number, and settings kept by name under "name_" plus the name. Because the prefixes differ, the
 * two families never share a key, even when a name is all digits. Every setter uses apply, which
 * updates the in-memory copy at once and writes to disk later, so a read right after a write sees
 * the new value.
 */
package com.privenex.common.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The office module's settings, kept by number in one preferences file. Numbers used by the text
 * editor: 12 backup on save, 15 last save folder, 21 font size, 22 theme, 23 text encoding.
 */
public class RuntimeConfig {
    private static final String PREF_NAME = "runtime_config";
    private static RuntimeConfig m_oInstance = null;

    /**
     * Synchronized so that two threads asking at the same first moment still end up with the same
     * single instance.
     */
    public static synchronized RuntimeConfig getInstance() {
        if (m_oInstance == null)
            m_oInstance = new RuntimeConfig();
        return m_oInstance;
    }

    private SharedPreferences getPreferences(Context a_oContext) {
        return a_oContext.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * For example, setting 21 (font size) is stored under "pref_21".
     */
    private static String getKey(int a_nKey) {
        return "pref_" + a_nKey;
    }

    /**
     * SharedPreferences throws ClassCastException when a key holds a value of another type. Each
     * setting number must therefore always be read and written with the same type.
     */
    public int getIntPreference(Context a_oContext, int a_nKey, int a_nDefault) {
        return getPreferences(a_oContext).getInt(getKey(a_nKey), a_nDefault);
    }

    public void setIntPreference(Context a_oContext, int a_nKey, int a_nValue) {
        getPreferences(a_oContext).edit().putInt(getKey(a_nKey), a_nValue).apply();
    }

    public boolean getBooleanPreference(Context a_oContext, int a_nKey, boolean a_bDefault) {
        return getPreferences(a_oContext).getBoolean(getKey(a_nKey), a_bDefault);
    }

    public void setBooleanPreference(Context a_oContext, int a_nKey, boolean a_bValue) {
        getPreferences(a_oContext).edit().putBoolean(getKey(a_nKey), a_bValue).apply();
    }

    public String getStringPreference(Context a_oContext, int a_nKey, String a_strDefault) {
        return getPreferences(a_oContext).getString(getKey(a_nKey), a_strDefault);
    }

    public void setStringPreference(Context a_oContext, int a_nKey, String a_strValue) {
        getPreferences(a_oContext).edit().putString(getKey(a_nKey), a_strValue).apply();
    }

    // Settings kept by name: the recovery copy of a document (its temp path gives the document's
    // path, the document's path its open mode).

    public int getIntPreference(Context a_oContext, String a_strKey, int a_nDefault) {
        // The "name_" prefix keeps named keys apart from the numbered "pref_" ones.
        return getPreferences(a_oContext).getInt("name_" + a_strKey, a_nDefault);
    }

    public void setIntPreference(Context a_oContext, String a_strKey, int a_nValue) {
        getPreferences(a_oContext).edit().putInt("name_" + a_strKey, a_nValue).apply();
    }

    public String getStringPreference(Context a_oContext, String a_strKey, String a_strDefault) {
        return getPreferences(a_oContext).getString("name_" + a_strKey, a_strDefault);
    }

    public void setStringPreference(Context a_oContext, String a_strKey, String a_strValue) {
        getPreferences(a_oContext).edit().putString("name_" + a_strKey, a_strValue).apply();
    }
}
