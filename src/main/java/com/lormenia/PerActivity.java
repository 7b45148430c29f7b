/*
 * Screen that asks for storage access before the app continues. On API 30 and above either button
 * opens the system all-files-access settings; below that it requests the read and write storage
 * permissions at runtime. Both result callbacks use the same request code and re-check access: if
 * granted, startMainActivity runs, otherwise the first panel is swapped for the second. The
 * STATE_KEY extra, read in onCreate, decides whether granting opens MainActivity or just closes
 * this screen.
 */
package com.lormenia;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.solsatro.AnalyticsUtils;
import com.privenex.polarisoffice6.R;
import com.tallator.view.activity.MainActivity;

public class PerActivity extends AppCompatActivity {

    public static final String STATE_KEY = "STATE_KEY_PER";

    public static final String[] PERMISSION_LIST = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * One request code serves both the settings-screen launch and the runtime-permission request,
     * so each result callback filters on it.
     */
    private int REQUEST_STORAGE = 1111;

    private LinearLayout ll1, ll2;
    private Button btn1, btn2;
    /**
     * 1, also the default when the launching intent lacks the extra, means open MainActivity once
     * access is granted; any other value means only close.
     */
    private int statePer = 1;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_per);
        getState();
        // initView must run before initClick, since the listeners are set on the buttons it looks
        // up.
        initView();
        initClick();
    }

    private void getState() {
        try {
            statePer = getIntent().getIntExtra(STATE_KEY, 1);
        } catch (Exception e) {
            statePer = 1;
            e.printStackTrace();
        }
    }

    private void initView() {
        ll1 = (LinearLayout) findViewById(R.id.ll_per);
        ll2 = (LinearLayout) findViewById(R.id.ll_per1);

        btn1 = (Button) findViewById(R.id.btn_allow);
        btn2 = (Button) findViewById(R.id.btn_go_to_setting);
    }

    private void initClick() {
        btn1.setOnClickListener(view -> {
            requestPermissionApp();
        });
        btn2.setOnClickListener(view -> {
            requestPermissionApp();
        });
    }

    /**
     * On API 30 and above only all-files access counts and the two runtime permissions are not
     * checked; below it both must be granted, and the loop returns false at the first one missing.
     */
    private Boolean checkPermissionAvailable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        } else {
            for (String permission : PERMISSION_LIST) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
    }

    private void requestPermissionApp() {
        // The tracking event is sent on every tap, before either request path.
        AnalyticsUtils.shared(this).sendTracking("FileAccess_Show");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            boolean err = false;
            try {
                // Opens the all-files-access page for this package; if starting it throws, err
                // makes the code retry with the general all-files-access screen, which carries no
                // package data.
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse(String.format("package:%s", getApplicationContext().getPackageName())));
                startActivityForResult(intent, REQUEST_STORAGE);
            } catch (Exception e) {
                err = true;
            }
            if (err) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                startActivityForResult(intent, REQUEST_STORAGE);
            }
        } else {
            requestPermissions(PERMISSION_LIST, REQUEST_STORAGE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("SANG", "lll" + requestCode);
        if (requestCode == REQUEST_STORAGE) {
            if (checkPermissionAvailable()) {
                startMainActivity();
            } else {
                // On refusal the first panel is hidden and the second shown; either button still
                // repeats the same request.
                ll1.setVisibility(View.GONE);
                ll2.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("SANG", "lll" + requestCode);
        if (requestCode == REQUEST_STORAGE) {
            if (checkPermissionAvailable()) {
                startMainActivity();
            } else {
                ll1.setVisibility(View.GONE);
                ll2.setVisibility(View.VISIBLE);
            }
        }
    }

    public void startMainActivity() {
        // With statePer 1 MainActivity is started before this screen finishes; with any other
        // value the screen only finishes.
        if (statePer == 1) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            finish();
        }
    }


}
