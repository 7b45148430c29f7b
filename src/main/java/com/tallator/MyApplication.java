/*
 * Application class that installs MultiDex while its base context is attached, then ends the
 * process unless the package name matches an encoded constant. On creation it sets up preferences,
 * the mobile ads SDK and two lifecycle hooks. Activity callbacks record the latest started
 * activity in currentActivity, and the process-level ON_START observer uses that record to show an
 * app-open ad when the app returns to the foreground, except over SplashActivity.
 * copyFileFromAssets is a standalone helper that copies one file from the asset folder named by
 * ARMBI to a given path.
 */
package com.tallator;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.lormenia.SplashActivity;
import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.renterix.config.AdsOpenManage;
import com.cyvizo.PreferencesHelper;
import com.xuansang.tsmusic.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MyApplication extends App implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public boolean previousPremium;
    private BillingClient billingClient;
    public static boolean checkConnect;
    private Activity currentActivity;
    /**
     * Asset subfolder that copyFileFromAssets reads from; it is public and non-final, so any code
     * can reassign it.
     */
    public static String ARMBI = "armeabi";
    /**
     * Durations in seconds: 2592000 is 30 days of 86400 seconds, and 31104000 is 360 such days.
     */
    private Integer ONE_MONTH = 2592000;
    private Integer SIX_MONTH = ONE_MONTH;
    private Integer ONE_YEAR = 31104000;
    public static boolean isRefund = false;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can be
        // loaded.
        MultiDex.install(this);
        init(base);
    }

    /**
     * Returns true only when the whole asset was copied; an IOException is logged and gives false.
     * An existing destination is overwritten, because createNewFile leaves it in place and
     * FileOutputStream truncates it.
     */
    public static boolean copyFileFromAssets(Context context, String filename, String destination) {
        try {

            InputStream stream = context.getAssets().open(ARMBI + File.separator + filename);
            File file = new File(destination);
            file.createNewFile();
            FileOutputStream output;
            output = new FileOutputStream(file);

            final byte[] buffer = new byte[1024];
            int size;
            // read returns -1 at end of stream, which ends the loop, and each pass writes only the
            // size bytes actually read.
            while ((size = stream.read(buffer)) > 0) {
                output.write(buffer, 0, size);
            }
            output.close();
            stream.close();

            return true;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("MainActivity", "[copyFileFromAssets] IOException " + e.toString());
        }

        return false;
    }

    /**
     * Compares the running package name with a Base64-decoded constant and terminates the process
     * on a mismatch, so onCreate never runs in that case.
     */
    private void init(Context context) {
        if (!context.getPackageName().equals(new String(Base64.decode("Y29tLmRvY3VtZW50Lm1hbmFnZXIuZG9jdW1lbnRtYW5hZ2Vy",0)))) {
            System.exit(0);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        PreferencesHelper.init(this);

        // The completion listener is empty, so startup neither waits for nor reacts to ads
        // initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // Both registrations are needed: activity callbacks keep currentActivity set, and the
        // process observer delivers ON_START when the app's first activity starts after all were
        // stopped.
        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {
        // Nothing is shown before any activity has started; SplashActivity is excluded so no open
        // ad appears over it.
        if (currentActivity != null) {
            Log.e("BeatNowApp", "onMoveToForeground: " + currentActivity);
            if (currentActivity.getClass() != SplashActivity.class) {
                Log.e("BeatNowApp", "onMoveToForeground1: " + currentActivity);
                AdsOpenManage.shared().showAdsOpen(currentActivity);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }


    @Override
    public void onActivityStarted(Activity activity) {
        // The field keeps the last started activity until another one starts.
        this.currentActivity=activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
