/*
 * Opens a document through the office SDK after registering a shared SdkInterface with log display
 * turned on. On API levels above 29, it saves the original path under the "Raw-path" preference.
 * It then clears the cache directory, copies the file there, saves the copy's path under
 * "New-path", and opens the copy. On older levels it opens the given path directly. A failed copy
 * is logged and shown as a toast posted to the main looper.
 */
package com.tallator.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.privenex.polarisoffice6.api.OfficeAPI;
import com.privenex.sdk.SdkInterface;
import com.tallator.SampleLauncher;

import java.io.File;
import java.io.IOException;

public class DocumentUtils {
    /**
     * One SDK object is shared by every call and registered again on each open.
     */
    private static SdkInterface sdk = new SdkInterface();

    public static void openDocument(Context context,String path) {
        if(sdk == null){
            sdk = new SdkInterface();
        }
        sdk.mIUserConfig.bLogDisplay = true;
        OfficeAPI.registerSdkInterface(sdk);
        // The test is true from API 30 onward, so API 29 and below take the direct path.
        if(Build.VERSION.SDK_INT>29){
            // Newer Android versions: work on a copy of the file in the cache directory
            File sdcard = new File(path);
            try {
                SharedPreferences.Editor spref = context.getSharedPreferences("Raw-path", 0).edit();
                spref.putString("Raw-path", path);
                // commit() writes synchronously, so the raw path is stored before the copy starts.
                spref.commit();
                // The copy keeps the source file name: a source ending in a.docx becomes a.docx
                // inside the cache directory.
                File outputFile = new File(context.getCacheDir(), sdcard.getName());
                SampleLauncher.deleteCachedFiles(context.getCacheDir().getAbsolutePath());
                SampleLauncher.copy(sdcard, outputFile);
                SharedPreferences.Editor spref1 = context.getSharedPreferences("New-path", 0).edit();
                spref1.putString("New-path", outputFile.getAbsolutePath());
                spref1.commit();
                // The SDK is given the cached copy's path, not the caller's path.
                OfficeAPI.OpenDocument(context, outputFile.getAbsolutePath(), 100);
            } catch (IOException e) {
                e.printStackTrace();
                // The download's progress callback calls this off the main thread, where no toast can be made.
                final Context appContext = context.getApplicationContext();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(appContext, "Unable to open document", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }else {
            OfficeAPI.OpenDocument(context, path, 100);
        }
    }
}
