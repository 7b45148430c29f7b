/*
 * Shows a promotion dialog, described by values from Firebase Remote Config, at most once per 24
 * hours. While the static link is null, doPromote calls fetchCallback, which fills link, name,
 * logo, description and enable and then calls doPromote again. getString returns an empty string
 * rather than null for a missing key, so that second call does not fetch again. With values
 * loaded, the dialog shows when more than a day has passed since the saved "lastTimePromote",
 * enable is 1 and the activity is not finishing. The statics are shared across the process, so
 * later calls skip the fetch.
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

public class Promote {
    public static String link;
    public static String name;
    static private int enable;
    static private String logo, description;

    public static void doPromote(Activity activity) {
        if (link != null) {
            SharedPreferences prefs;
            prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
            Long time = System.currentTimeMillis();
            // 86400000 ms is 24 hours. With no saved time the default of 0 makes the gap equal the
            // whole clock value, so a first run passes this check.
            if (time - prefs.getLong("lastTimePromote", 0) > 86400000 && enable == 1
                    && !activity.isFinishing()) {
                showPromoteDialog(activity);
                // The time is saved right after showPromoteDialog returns.
                SharedPreferences.Editor editor = prefs.edit();
                // The time goes into default shared preferences, so the daily limit holds across
                // app restarts.
                editor.putLong("lastTimePromote", time);
                editor.apply();
            }
        } else {
            fetchCallback(activity);
        }
    }

    private static void showPromoteDialog(final Activity activity) {
        // Showing a dialog on a finishing activity can throw a window token error, so this returns
        // early instead.
        if (activity.isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_promote, null);

        // Glide loads the logo from the remote config value asynchronously; the application
        // context ties the load to the app rather than to this activity.
        Glide.with(activity.getApplicationContext()).load(logo).into((ImageView) v.findViewById(R.id.imageView));
        ((TextView) v.findViewById(R.id.txtDescription)).setText(description);
        ((TextView) v.findViewById(R.id.txtName)).setText(name);
        Button btnInstall = v.findViewById(R.id.btnInstall);

        btnInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from parsing the link or starting the view intent is caught, so a
                // link nothing can open leaves the dialog up.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(link));

                    activity.startActivity(intent);
                } catch (Exception e) {

                }
            }
        });

        builder.setView(v);

        // The dialog is created before the cancel listener so that the listener can dismiss this
        // exact instance.
        final AlertDialog create = builder.create();

        Button btnCancel = v.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                create.dismiss();
            }
        });

        create.show();
        Log.d("Promote123", "show");
    }

    private static void fetchCallback(final Activity activity) {
        // Stores the config instance in MainActivity's static field, which Update and Upgrade
        // assign the same way.
        MainActivity.mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();

        // Cached values younger than 3600 seconds are reused instead of fetched again.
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

                        // Read as a double, then truncated, so a value of 1.0 enables the
                        // promotion and a missing key gives 0.
                        enable = (int) MainActivity.mFirebaseRemoteConfig.getDouble("promote_enable");
                        link = MainActivity.mFirebaseRemoteConfig.getString("promote_link");
                        logo = MainActivity.mFirebaseRemoteConfig.getString("promote_logo");
                        description = MainActivity.mFirebaseRemoteConfig.getString("promote_description");
                        name = MainActivity.mFirebaseRemoteConfig.getString("promote_name");
                        Log.d("Promote123", enable + "");
                        // Runs whether or not the fetch succeeded, using whatever values the
                        // getters returned.
                        doPromote(activity);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                UtilsApp.logView("onFailure: " + e.toString());
            }
        });
    }
}
