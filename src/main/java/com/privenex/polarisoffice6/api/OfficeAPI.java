package com.privenex.polarisoffice6.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.privenex.polarisoffice6.OfficeLauncher;
import com.privenex.sdk.InterfaceManager;
import com.privenex.sdk.SdkInterface;

/**
 * The app's entry to the office SDK: registers the SDK interface and starts OfficeLauncher to
 * open or create a document.
 */
public class OfficeAPI {
    public static void registerSdkInterface(SdkInterface a_oSdkInterface) {
        InterfaceManager.getInstance().setSdkInterface(a_oSdkInterface);
    }

    public static void OpenDocument(Context a_oContext, String a_strPath, int a_nRequestCode) {
        Intent oIntent = new Intent(a_oContext, OfficeLauncher.class);
        oIntent.putExtra("key_filename", a_strPath);
        start(a_oContext, oIntent, a_nRequestCode);
    }

    public static void NewDocument(Activity a_oActivity, String a_strPath, int a_nRequestCode) {
        Intent oIntent = new Intent(a_oActivity, OfficeLauncher.class);
        oIntent.putExtra("INTCMD", 1);
        oIntent.putExtra("key_new_file", a_strPath);
        start(a_oActivity, oIntent, a_nRequestCode);
    }

    private static void start(Context a_oContext, Intent a_oIntent, int a_nRequestCode) {
        if (a_oContext instanceof Activity) {
            ((Activity) a_oContext).startActivityForResult(a_oIntent, a_nRequestCode);
        } else {
            a_oIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            a_oContext.startActivity(a_oIntent);
        }
    }
}
