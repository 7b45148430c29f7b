/*
 * Shows the splash layout, then after a fixed delay opens either MainActivity or PerActivity and
 * finishes itself. The choice depends on whether the app already has storage access. The delayed
 * step runs on a main-thread Handler, and onDestroy clears that Handler so the step cannot fire
 * after the screen is gone.
 */
package com.lormenia;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.privenex.polarisoffice6.R;
import com.tallator.view.activity.MainActivity;

/**
 * Shows the splash screen for a moment, then goes on to PerActivity while storage access is
 * missing, else to MainActivity.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * The delay is in milliseconds, so the splash stays up for 1.5 seconds.
     */
    private static final long SPLASH_DELAY = 1500;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Posting to the main looper runs goNext on the UI thread, where starting an activity is
        // allowed.
        handler.postDelayed(this::goNext, SPLASH_DELAY);
    }

    private void goNext() {
        // If the user has already left the splash screen, it opens nothing.
        if (isFinishing()) return;
        startActivity(new Intent(this, hasStorageAccess() ? MainActivity.class : PerActivity.class));
        // Finishing means Back from the next screen does not return to the splash.
        finish();
    }

    private boolean hasStorageAccess() {
        // From Android 11 onward, all-files access is the deciding grant; older versions check the
        // runtime permissions instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        // Every permission in PerActivity's list must be granted, so one missing permission sends
        // the user to PerActivity.
        for (String permission : PerActivity.PERMISSION_LIST) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Dropping pending callbacks keeps goNext from running on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
