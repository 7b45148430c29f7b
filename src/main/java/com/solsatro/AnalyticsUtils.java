/*
 * Holds one process-wide wrapper around the analytics client, built on first use from the
 * application context, and logs events by name with no parameters.
 */
package com.solsatro;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends the app's tracking events to analytics.
 */
public class AnalyticsUtils {
    private static AnalyticsUtils instance;
    private final FirebaseAnalytics firebaseAnalytics;

    private AnalyticsUtils(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
    }

    /**
     * Later calls ignore their context argument and return the first instance.
     */
    public static synchronized AnalyticsUtils shared(Context context) {
        if (instance == null) {
            instance = new AnalyticsUtils(context);
        }
        return instance;
    }

    public void sendTracking(String event) {
        firebaseAnalytics.logEvent(event, null);
    }
}
