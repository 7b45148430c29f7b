package com.document.manager.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.document.manager.testsupport.MediaIndex;
import com.document.manager.testsupport.RetrofitOnMainThread;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * What the start runner and the tests share: the services the host would give the app, storage
 * access, intents from step text, and finding views by id name or text.
 */
public class StartSupport {

    /**
     * Points external storage at the folder (made if missing) and registers the stand-in media
     * index, as the host would.
     */
    public static void setUp(Application app, File storage) {
        RetrofitOnMainThread.install();
        storage.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.addExternalDir(storage.getAbsolutePath());
        // 1 GB free (4 KB blocks), as the office launcher checks before it opens a document
        ShadowStatFs.registerStats(storage, 262144, 262144, 262144);
        MediaIndex.register();
        setStorageMode(app, AppOpsManager.MODE_DEFAULT);
    }

    private static void setStorageMode(Application app, int mode) {
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    /** Gives the app storage access as the user would on the settings screen. */
    public static void grantStorage(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        setStorageMode(app, AppOpsManager.MODE_ALLOWED);
    }

    /**
     * "CLASS|action=A|data=URI|extra:KEY=VALUE|int:KEY=N|json:KEY=CLASS={...}" as an intent; a json
     * extra is the Serializable object of CLASS that the JSON describes.
     */
    public static Intent intentOf(Context context, String spec) throws ClassNotFoundException {
        String[] parts = spec.split("\\|");
        Intent intent = new Intent(context, Class.forName(parts[0]));
        for (int i = 1; i < parts.length; i++) {
            String part = parts[i];
            if (part.startsWith("action=")) intent.setAction(part.substring(7));
            else if (part.startsWith("data=")) intent.setData(Uri.parse(part.substring(5)));
            else if (part.startsWith("extra:")) {
                String[] kv = part.substring(6).split("=", 2);
                intent.putExtra(kv[0], kv[1]);
            } else if (part.startsWith("int:")) {
                String[] kv = part.substring(4).split("=", 2);
                intent.putExtra(kv[0], Integer.parseInt(kv[1]));
            } else if (part.startsWith("json:")) {
                String[] kv = part.substring(5).split("=", 3);
                intent.putExtra(kv[0], (java.io.Serializable) new com.google.gson.Gson().fromJson(kv[2], Class.forName(kv[1])));
            }
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> activityClassOrNull(Intent intent) {
        try {
            return intent.getComponent() == null ? null : (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static Class<? extends Activity> activityClass(Intent intent) {
        Class<? extends Activity> type = activityClassOrNull(intent);
        if (type == null) throw new IllegalArgumentException("not an activity of the app: " + intent);
        return type;
    }

    public static String idName(View view) {
        if (view.getId() == View.NO_ID) return "";
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return String.valueOf(view.getId());
        }
    }

    /**
     * The shown view whose id name, or else whose text, is the target; NAME#N is the Nth of several (from 1).
     */
    public static View find(View root, String target) {
        int n = 1, hash = target.lastIndexOf('#');
        if (hash > 0 && target.substring(hash + 1).matches("\\d+")) {
            n = Integer.parseInt(target.substring(hash + 1));
            target = target.substring(0, hash);
        }
        List<View> byId = new ArrayList<>(), byText = new ArrayList<>();
        collect(root, target, byId, byText);
        byId.addAll(byText);
        return byId.size() < n ? null : byId.get(n - 1);
    }

    private static void collect(View root, String target, List<View> byId, List<View> byText) {
        if (!root.isShown()) return;
        if (idName(root).equals(target)) byId.add(root);
        else if (root instanceof TextView && target.contentEquals(((TextView) root).getText()) || target.equals(imageName(root))) byText.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) collect(((ViewGroup) root).getChildAt(i), target, byId, byText);
    }

    /** The resource name of a clickable image's picture, or null. */
    public static String imageName(View view) {
        if (!(view instanceof android.widget.ImageView) || !view.isClickable() || ((android.widget.ImageView) view).getDrawable() == null) return null;
        int id = shadowOf(((android.widget.ImageView) view).getDrawable()).getCreatedFromResId();
        try {
            return id <= 0 ? null : view.getResources().getResourceEntryName(id);
        } catch (Exception e) {
            return null;
        }
    }
}
