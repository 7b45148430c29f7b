/*
 * Shows an upgrade dialog pointing to a link from Firebase Remote Config, at most once per 24
 * hours. While the static link is null, getUpgrade calls fetchCallback, which fills all the static
 * fields and then calls getUpgrade again. Because getString returns an empty string for a missing
 * key, that second call takes the loaded branch and does not fetch again. Once loaded, the dialog
 * shows when more than a day has passed since the saved "lastTimeShowUpgrade", enable is 1 and the
 * activity is not finishing. When mustUpgrade is 1, the dialog is not cancelable and its cancel
 * button finishes the activity.
 */
package com.tallator.update;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.privenex.polarisoffice6.R;
import com.tallator.utils.UtilsApp;
import com.tallator.view.activity.MainActivity;

public class Upgrade {
    /**
     * Null until the first fetch completes; getUpgrade uses this as its loaded flag.
     */
    private static String link;
    private static String name;
    /**
     * 1 makes the upgrade forced; any other value allows a plain dismiss.
     */
    private static int mustUpgrade;
    private static int enable;
    private static String logo, description;

    public static void getUpgrade(Activity activity) {
        if (link != null) {
            SharedPreferences prefs;
            prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
            Long time = System.currentTimeMillis();
            // 86400000 ms is 24 hours, so a dialog shown at noon allows the next one only after
            // noon the following day; a missing saved time of 0 lets the first check pass.
            if (time - prefs.getLong("lastTimeShowUpgrade", 0) > 86400000 && enable == 1
                    && !activity.isFinishing()) {
                showDialogUpgrade(activity);
                // The time is saved right after showDialogUpgrade returns.
                SharedPreferences.Editor editor = prefs.edit();
                // Saved under a key separate from Promote's, so the two daily limits run
                // independently.
                editor.putLong("lastTimeShowUpgrade", time);
                editor.apply();
            }
        } else {
            fetchCallback(activity);
        }
    }

    private static void showDialogUpgrade(final Activity activity) {
        // Returns early because showing a dialog on a finishing activity can throw a window token
        // error.
        if (activity.isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_upgrade, null);

        Button btnCancel = v.findViewById(R.id.btnCancel);

        // The logo value is loaded asynchronously; the application context keeps the load
        // independent of this activity.
        Glide.with(activity.getApplicationContext()).load(logo).into((ImageView) v.findViewById(R.id.imageView));
        ((TextView) v.findViewById(R.id.txtDescription)).setText(description);
        ((TextView) v.findViewById(R.id.txtName)).setText(name);

        Button btnInstall = v.findViewById(R.id.btnInstall);
        btnInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A link that cannot be parsed or opened is caught here, leaving the dialog on
                // screen.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(link));

                    activity.startActivity(intent);
                } catch (Exception e) {

                }
            }
        });

        builder.setView(v);

        // Not cancelable blocks back and outside touches, so only the buttons can close it.
        if (mustUpgrade == 1)
            builder.setCancelable(false);

        // Created before the cancel listener so that the listener can dismiss this instance.
        final AlertDialog create = builder.create();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Under a forced upgrade, cancel finishes the activity rather than letting the
                // user stay.
                if (mustUpgrade == 1)
                    activity.finish();
                else
                    create.dismiss();
            }
        });

        create.show();
        Log.d("UpgradeUpgrade", "show");
    }

    private static void fetchCallback(final Activity activity) {
        MainActivity.mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();

        // Config cached less than 3600 seconds ago is reused instead of fetched again.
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
                        // Each number is read as a double and truncated, so 1.0 becomes 1 and a
                        // missing key becomes 0.
                        enable = (int) MainActivity.mFirebaseRemoteConfig.getDouble("upgrade_enable");
                        mustUpgrade = (int) MainActivity.mFirebaseRemoteConfig.getDouble("mustUpgrade");
                        link = MainActivity.mFirebaseRemoteConfig.getString("upgrade_link");
                        logo = MainActivity.mFirebaseRemoteConfig.getString("upgrade_logo");
                        description = MainActivity.mFirebaseRemoteConfig.getString("upgrade_description");
                        name = MainActivity.mFirebaseRemoteConfig.getString("upgrade_name");
                        Log.d("UpgradeUpgrade", enable + " ");

                        // Runs after success or failure alike, using whatever values the getters
                        // returned.
                        getUpgrade(activity);

                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                UtilsApp.logView("onFailure: " + e.toString());
            }
        });
    }
}
