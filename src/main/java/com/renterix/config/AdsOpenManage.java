/*
 * Keeps a single cached app-open ad per process. loadAd fetches one only when none is cached, and
 * showAdsOpen either shows the cached ad and drops it or, when none is ready, starts a load for
 * the next time.
 */
package com.renterix.config;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Loads the app-open ad and shows it when the app comes back to the foreground.
 */
public class AdsOpenManage {
    private static AdsOpenManage instance;
    private AppOpenAd appOpenAd;
    private boolean isShowing;

    public static synchronized AdsOpenManage shared() {
        if (instance == null) {
            instance = new AdsOpenManage();
        }
        return instance;
    }

    public void loadAd(Activity activity) {
        if (appOpenAd != null) return;
        AppOpenAd.load(activity, "app_open", new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load leaves nothing cached, so the next showAdsOpen call tries again.
                appOpenAd = null;
            }
        });
    }

    public void showAdsOpen(Activity activity) {
        if (isShowing || appOpenAd == null) {
            loadAd(activity);
            return;
        }
        isShowing = true;
        appOpenAd.show(activity);
        // Each ad is shown once: it is dropped after showing, and the next showAdsOpen call loads
        // a new one.
        appOpenAd = null;
        isShowing = false;
    }
}
