/*
 * Static helpers and shared state for the wallpaper screens: a connectivity check, a contacts
 * permission request, a fixed list of gradient background drawables, a routine that saves the
 * chosen video file and sound setting and then sends the user to the system live wallpaper picker,
 * and a lookup for a search page URL by index. All fields are public static, so every caller
 * shares one copy for the life of the process.
 */
package com.tallator.video;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.privenex.polarisoffice6.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class Utils {
    public static String showName = "";
    public static String selUrl ;
    /**
     * Returns true as soon as the system reports an active network, without checking that
     * network's connected state.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager)  context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }


    /**
     * The context must be an Activity, because it is cast for ActivityCompat. The result for both
     * contacts permissions arrives in that activity's onRequestPermissionsResult with request code
     * 1.
     */
    public static void requestContactPermission(Context context) {

        ActivityCompat.requestPermissions(((Activity)context),
                new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS},
                1);

    }


    /**
     * Filled once by the static block in a fixed order, so index 0 is garident1 and index 8 is
     * garident9.
     */
    public static ArrayList<Integer> lstBackGround;
    public static String PACKAGE_PROMOTION = "iphone.launcher";
    static {
        lstBackGround = new ArrayList<>();
        lstBackGround.add(R.drawable.garident1);
        lstBackGround.add(R.drawable.garident2);
        lstBackGround.add(R.drawable.garident3);
        lstBackGround.add(R.drawable.garident4);
        lstBackGround.add(R.drawable.garident5);
        lstBackGround.add(R.drawable.garident6);
        lstBackGround.add(R.drawable.garident7);
        lstBackGround.add(R.drawable.garident8);
        lstBackGround.add(R.drawable.garident9);
    }
    /**
     * Saves the settings, clears the current wallpaper, then asks the system to preview
     * MyWallpagerService. If that intent cannot start, the general live wallpaper chooser opens
     * instead, and a second failure is only logged.
     */
    public static void setWallpager(Context context, File file, boolean isSound) {

        // commit writes synchronously, so URL_FILE and ENABLE_SOUND are stored in the
        // app_name_final preferences before the picker opens.
        context.getSharedPreferences(context.getString(R.string.app_name_final), Context.MODE_PRIVATE).edit().putString("URL_FILE",file.getAbsolutePath()).commit();
        context.getSharedPreferences(context.getString(R.string.app_name_final), Context.MODE_PRIVATE).edit().putBoolean("ENABLE_SOUND",isSound).commit();
        try {
            // An IOException here is printed, and the method still goes on to launch the picker.
            WallpaperManager.getInstance(context).clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(context, MyWallpagerService.class));
        intent.putExtra("SET_LOCKSCREEN_WALLPAPER", true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(WallpaperManager.FLAG_LOCK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("exception", e.toString());
            // The fallback builds a fresh intent, so the component extra is dropped and the user
            // picks from the system list; FLAG_ACTIVITY_NEW_TASK lets a non-activity context start
            // it.
            intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            try {
                context.startActivity(intent);
            } catch (Exception ex) {
                Log.e("exception2", ex.toString());
            }
        }

    }



    /**
     * The returned URL ends in "page=", so callers append the page number. Indexes 5 and 6 pick
     * their own queries, and every other index, negatives included, gets the default.
     */
    public static String getUrl(int index){
        String url = "https://wallhaven.cc/search?q=naruto&categories=111&purity=100&sorting=views&order=desc&page=";
        switch (index){
            case 5 :
                url = "https://wallhaven.cc/search?q=&categories=111&purity=100&sorting=views&order=desc&page=";
                break;
            case 6 :
                url = "https://wallhaven.cc/search?q=&categories=110&purity=100&sorting=date_added&order=desc&page=";
                break;
        }
        return url;
    }
}
