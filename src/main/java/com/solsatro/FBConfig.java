/*
 * Fetches Firebase Remote Config and, once a fetch-and-activate succeeds, copies its string values
 * into static fields of Constants and Const. Other code reads those fields as endpoint URLs and
 * keys, among them the public key and base URL that ILoveManager uses. The fetch runs
 * asynchronously, so until the listener fires those fields keep whatever values they held before.
 * A failed task leaves them untouched. Only some of the copied values are logged.
 */
package com.solsatro;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.tallator.pdftool.utility.Constants;
import com.tallator.utils.UtilsApp;
import com.tallator.video.Const;

public class  FBConfig {

  public static void fetchCallback(Activity context) {
    final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    // Cached values younger than 3600 seconds (one hour) are reused rather than fetched again from
    // the server.
    FirebaseRemoteConfigSettings configSettings =
        new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600).build();
    firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
    // Registering the listener with the activity ties it to that activity's lifecycle, so it is
    // removed when the activity stops and the copy is skipped if the result arrives afterwards.
    firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(
        context, new OnCompleteListener<Boolean>() {
          @Override
          public void onComplete(Task<Boolean> task) {
            if (task.isSuccessful()) {
              Constants.urlBaseDownload = firebaseRemoteConfig.getString("urlBaseDownload");
              Constants.urlConvert = firebaseRemoteConfig.getString("urlConvert");
              Constants.urlUpload = firebaseRemoteConfig.getString("urlUpload");
              Constants.baseUrlPDFtoExcel = firebaseRemoteConfig.getString("baseUrlPDFtoExcel");
              Constants.uploadURLpdfToExcel = firebaseRemoteConfig.getString("uploadURLpdfToExcel");
              Constants.getStatusURL = firebaseRemoteConfig.getString("getStatusURL");
              Const.LIVE_VIDEO_LASTEST = firebaseRemoteConfig.getString("video_latest");
              Constants.urlUpload2 = firebaseRemoteConfig.getString("urlUpload2");
              Constants.urlGetTaskResult2 = firebaseRemoteConfig.getString("urlGetTaskResult2");
              Constants.urlConvert2 = firebaseRemoteConfig.getString("urlConvert2");
              Constants.urlGetFileDownload = firebaseRemoteConfig.getString("urlGetFileDownload");
              Constants.host2 = firebaseRemoteConfig.getString("host2");

              Constants.public_key_c = firebaseRemoteConfig.getString("public_key");
              Constants.URL_LOVE_C = firebaseRemoteConfig.getString("URL_LOVE");

              UtilsApp.logView("urlUpload2: " + Constants.urlUpload2);
              UtilsApp.logView("urlGetTaskResult2: " + Constants.urlGetTaskResult2);
              UtilsApp.logView("urlConvert2: " + Constants.urlConvert2);
              UtilsApp.logView("urlGetFileDownload: " + Constants.urlGetFileDownload);
              UtilsApp.logView("host2: " + Constants.host2);

              UtilsApp.logView("LIVE_VIDEO_LASTEST: " + Const.LIVE_VIDEO_LASTEST);
            }
          }
        });
  }
}
