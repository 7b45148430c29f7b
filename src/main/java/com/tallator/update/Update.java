/*
 * Offers an app update when the "updateVersionCode" value from Firebase Remote Config is higher
 * than the installed versionCode. getUpdate treats a static updateVersionCode of 0 as not yet
 * loaded and calls fetchCallback. The callback stores that value and "mustUpdate", then calls
 * getUpdate again only when the code is non-zero. When mustUpdate is 1, the dialog cannot be
 * dismissed by back or an outside touch, and its cancel button finishes the activity; otherwise
 * cancel only closes it. There is no time limit, so any call after loading may show the dialog
 * again.
 */
package com.tallator.update;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.privenex.polarisoffice6.R;
import com.tallator.utils.UtilsApp;
import com.tallator.view.activity.MainActivity;

public class Update {


    /**
     * 1 means the update is forced; any other value lets the user dismiss the dialog.
     */
    private static int mustUpdate;

    /**
     * Latest version code from remote config; 0 means not fetched yet, or the key is missing.
     */
    private static int updateVersionCode;



    public static void getUpdate(Activity activity) {
        if (updateVersionCode != 0) {
            PackageManager packageManager = activity.getPackageManager();
            PackageInfo packageInfo = null;
            try {
                packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
                // For example, installed version 12 against a remote value of 13 shows the dialog,
                // while 13 or higher shows nothing.
                if (packageInfo.versionCode < Update.updateVersionCode)
                    showDialogUpdate(activity);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            fetchCallback(activity);
        }
    }

    private static void showDialogUpdate(final Activity activity) {

        if (activity.isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_update, null);

        Button btnCancel = v.findViewById(R.id.btnCancel);
        Button btnUpdate = v.findViewById(R.id.btnUpdate);

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    PackageManager packageManager = activity.getPackageManager();
                    PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // A market URI opens this app's own store listing. If no app handles it,
                    // startActivity throws, and the catch below absorbs it.
                    intent.setData(Uri.parse("market://details?id=" + packageInfo.packageName));

                    activity.startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

        builder.setView(v);

        // Not cancelable blocks both back and an outside touch, so only the two buttons can close
        // the dialog.
        if (mustUpdate == 1)
            builder.setCancelable(false);

        final AlertDialog create = builder.create();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Under a forced update, cancel leaves the screen instead of letting the user keep
                // using it.
                if (mustUpdate == 1)
                    activity.finish();
                else
                    create.dismiss();
            }
        });

        create.show();
    }

    private static void fetchCallback(final Activity activity) {
        MainActivity.mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();

        long cacheExpiration = 3600; // 1 hour in seconds.

        // cacheExpirationSeconds is set to cacheExpiration here, indicating the next fetch request
        // will use fetch data from the Remote Config service, rather than cached parameter values,
        // if cached parameter values are more than cacheExpiration seconds old.
        MainActivity.mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            UtilsApp.logView("isSuccessful: ");
                        }

                        // A number is read as a double and truncated; a missing key gives 0.
                        updateVersionCode = (int) MainActivity.mFirebaseRemoteConfig.getDouble("updateVersionCode");
                        mustUpdate = (int) MainActivity.mFirebaseRemoteConfig.getDouble("mustUpdate");


                        // Without this guard, a value of 0 would make getUpdate fetch again and
                        // repeat the cycle.
                        if (updateVersionCode != 0)
                            getUpdate(activity);
                        Log.i("UpdateUpdate", updateVersionCode + "");

                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                UtilsApp.logView("onFailure: " + e.toString());
            }
        });
    }


}
