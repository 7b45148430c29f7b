/*
 * Wraps one private SharedPreferences file in static string getters and setters. init must run
 * before any other method, since each one reads the static field that init sets.
 */
package com.cyvizo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide preferences, set up once by the Application.
 */
public class PreferencesHelper {
    private static final String PREFS_NAME = "cyvizo_prefs";
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A key that was never stored reads as an empty string, not null.
        return preferences.getString(key, "");
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
