/*
 * Hosts the app's main screen: it lays out a bottom navigation bar and a banner ad slot, starts a
 * billing check and a remote config fetch, and hands document paths to OfficeAPI for viewing. The
 * overridden hooks getLayoutRes, initView and initData supply the layout, wire up views, ads and
 * billing, and then run the update, upgrade and promotion checks. An incoming view intent becomes
 * a file path through PathUtil, URL decoding and a MIME-type-to-extension table, and openDocument
 * then registers the shared sdk instance and launches the viewer. On each resume the tab recorded
 * by the OnBottomSelected listener is selected again, and premium users get no banner content.
 */
package com.tallator.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.solsatro.BillingManager;
import com.solsatro.CheckAPP;
import com.solsatro.FBConfig;
import com.solsatro.HanderCallBack;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.api.OfficeAPI;
import com.privenex.sdk.SdkInterface;
import com.renterix.config.AdsOpenManage;
import com.renterix.config.AdsTask;
import com.tallator.SampleLauncher;
import com.tallator.base.BaseActivity;
import com.tallator.handle.OnBottomSelected;
import com.tallator.pdftool.utility.Constants;
import com.tallator.pdftool.utility.Utility;
import com.tallator.pdftool.utility.Utils;
import com.tallator.update.Promote;
import com.tallator.update.Update;
import com.tallator.update.Upgrade;
import com.tallator.utils.PathUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLDecoder;

public class MainActivity extends BaseActivity implements BillingManager.BillingManageCallBack {
    public static FirebaseRemoteConfig mFirebaseRemoteConfig;
    public static String TEST_DEVICE_FB = "";

    /**
     * One SdkInterface instance serves every openDocument call, so config changes made on it carry
     * over from one document to the next.
     */
    SdkInterface sdk = new SdkInterface();
    BottomNavigationView navigation;
    private AdsTask adsTask;
    FrameLayout adView;
    private OnBottomSelected bottomSelected;

    private PathUtil pathUtil;
    /**
     * Request code handed to OfficeAPI.OpenDocument with every document launch.
     */
    private static final int REQUEST_CODE = 100;
    /**
     * Holds the billing subscription created in checkPremiumOnBilling.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private SharedPreferences sharedPreferences;
    private BillingManager billingManager;

    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        adView = findViewById(R.id.adView);

        adsTask = AdsTask.getInstance();

        // Uses the same preferences file, named by the app_name_final string, as the first-launch
        // flag below.
        sharedPreferences = getSharedPreferences(getString(R.string.app_name_final), MODE_PRIVATE);

        billingManager = BillingManager.getInstance(this, this);

        // On first launch, show the trial screen after a short delay
        if (!getSharedPreferences(getString(R.string.app_name_final), MODE_PRIVATE).getBoolean("first_time_open1", false)) {
            // The flag is written before the timer starts, so any later initView reads true and
            // schedules no trial screen.
            getSharedPreferences(getString(R.string.app_name_final), MODE_PRIVATE).edit().putBoolean("first_time_open1", true).apply();
            // Runs 3000 ms with ticks about once a second, each only logged; onFinish then starts
            // TrialActivity.
            new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long l) {
                    Log.e("SANG", "onTick : " + l);
                }

                @Override
                public void onFinish() {
                    Log.e("SANG", "onFinish : ");
                    startActivity(new Intent(MainActivity.this, TrialActivity.class));
                }
            }.start();
        }

        // The billing check only starts here and its result arrives later, so initAds reads
        // CheckAPP.isPremium as it stands at this moment.
        checkPremiumOnBilling();
        initUI();
        FBConfig.fetchCallback(this);
        initAds();
        Log.e("ListFileActivity", "onCreate MainActivity");
        CheckAPP.setOpenAppRate(this);
    }

    private void initAds() {
        if (!CheckAPP.isPremium(this)) {
            // The banner loads only for non-premium users; the callback ignores its result code
            // and replaces whatever adView holds with the view from getIPAView.
            adsTask.loadBannerAds(this, adView, AdsTask.AdsBannerState.Tab_Bottom, new HanderCallBack() {
                @Override
                public void result(int result) {
                    LinearLayout adview = adsTask.getIPAView(MainActivity.this);
                    adView.removeAllViews();
                    adView.addView(adview);
                }
            });
        } else {
            // Premium users get the ad slot removed from layout entirely.
            adView.setVisibility(View.GONE);
        }

        // The open ad is loaded outside the premium check, so every user reaches this call.
        AdsOpenManage.shared().loadAd(this);
    }

    public void checkPremiumOnBilling() {
        // The check runs on an io thread and delivers its string on the main thread; the error
        // consumer is empty, so a failed check changes nothing here.
        compositeDisposable.addAll(billingManager.connectGooglePlayChecking()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<String>) s -> {
                    handleBillingResult(s);

                }, throwable -> {

                }));
    }

    public void handleBillingResult(String purchaseType) {
    }

    @Override
    public void onBillingSub() {
    }


    @Override
    protected void initData() {
        // Update, upgrade and promotion checks run in this order, each given this activity.
        Update.getUpdate(this);
        Upgrade.getUpgrade(this);
        Promote.doPromote(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // navigation stays null until initUI has run; from any tab other than home the press
        // selects home, and on home it finishes the activity.
        if (navigation != null) {
            if (navigation.getSelectedItemId() == R.id.navigation_home) {
                finish();
            } else {
                navigation.setSelectedItemId(R.id.navigation_home);
            }
        }
    }

    public void showAds(Context context) {
    }


    public void openDocument(String path) {
        // Log display is switched on in the shared config before the sdk is registered, so the
        // viewer sees the flag when the document opens.
        sdk.mIUserConfig.bLogDisplay = true;
        OfficeAPI.registerSdkInterface(sdk);
        OfficeAPI.OpenDocument(this, path, REQUEST_CODE);
    }


    public static String getFileNameFromUrl(String url) {
        // Example: for "docs/report.pdf?x=1#p2", the text after the last slash is
        // "report.pdf?x=1#p2", splitting at ? keeps "report.pdf" and splitting at # leaves it as
        // is; with no slash, lastIndexOf gives -1 and the whole string is used.
        String urlWithoutParameters = url.substring(url.lastIndexOf('/') + 1);
        String[] urlParts = urlWithoutParameters.split("\\?");
        String filenameWithoutParameters = urlParts[0];
        String filename = filenameWithoutParameters.split("#")[0];
        return filename;
    }

    private void getIntentToReadFromOtherApp() {

        Intent intent = getIntent();
        String path;
        // A path passed in the DOCUMENT_MANAGER_2019 extra wins over the intent data and action.
        String otherAppPath = intent.getStringExtra("DOCUMENT_MANAGER_2019");
        if (otherAppPath != null) {
            openDocument(otherAppPath);
        } else if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)) {
            Uri uri = intent.getData();
            String file = "";
            try {
                // If getPath throws URISyntaxException, file stays empty and the PathUtil instance
                // lookup further down is used.
                file = PathUtil.getPath(this, uri);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(file)) {
                try {
                    // Decoding turns percent escapes such as %20 into characters; if it fails,
                    // path is set empty and only the raw path is then checked on disk.
                    path = URLDecoder.decode(file, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    path = "";
                    e.printStackTrace();
                }
                // Prefer the decoded path, fall back to the raw one
                File pathFile = new File(path);
                if (pathFile.exists()) {
                    openDocument(path);
                } else {
                    File pathFile2 = new File(file);
                    // When neither the decoded nor the raw path exists on disk, nothing is opened.
                    if (pathFile2.exists()) {
                        openDocument(file);
                    }
                }
            } else {
                // Second strategy when the static lookup gives no path: an instance of PathUtil
                // resolves the uri, first with no extension hint.
                pathUtil = new PathUtil(this);
                file = pathUtil.getPath(uri, null);
                if (!TextUtils.isEmpty(file)) {
                    // Holds the extension taken from the path; a match in Utils.listExtension
                    // opens the file and returns at once.
                    String mimeType = Utility.getExtensionFromFilePath(file);
                    if (!TextUtils.isEmpty(mimeType)) {
                        for (String type : Utils.listExtension) {
                            if (mimeType.equals(type)) {
                                openDocument(file);
                                return;
                            }
                        }
                    }

                    // Unknown extension: resolve the path again using the intent's MIME type
                    String extension = getExtensionFromIntent(intent);

                    // getPath is called again with the extension mapped from the MIME type, which
                    // is null when the type is missing or unlisted.
                    file = pathUtil.getPath(uri, extension);
                    openDocument(file);
                }
            }

        }
    }

    /**
     * Maps the intent's MIME type to a dotted extension by case-insensitive comparison, and the
     * first matching branch wins; a null or unlisted type returns null. Example: "APPLICATION/PDF"
     * compares equal to "application/pdf" and gives ".pdf".
     */
    public static String getExtensionFromIntent(Intent intentDoc) {
        String extension = null;
        String mimeType = intentDoc.getType();
        if (mimeType == null) {
            return extension;
        }
        if (mimeType.compareToIgnoreCase("application/msword") == 0 || mimeType.compareToIgnoreCase("application/vnd.ms-word") == 0) {
            extension = ".doc";
        } else if (mimeType.compareToIgnoreCase("application/vnd.openxmlformats-officedocument.wordprocessingml.document") == 0) {
            extension = ".docx";
        } else if (mimeType.compareToIgnoreCase("application/vnd.ms-excel") == 0) {
            extension = ".xls";
        } else if (mimeType.compareToIgnoreCase("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet") == 0) {
            extension = ".xlsx";
        } else if (mimeType.compareToIgnoreCase("application/vnd.ms-powerpoint") == 0) {
            extension = ".ppt";
        } else if (mimeType.compareToIgnoreCase("application/vnd.openxmlformats-officedocument.presentationml.presentation") == 0) {
            extension = ".pptx";
        } else if ((mimeType.compareToIgnoreCase("text/comma-separated-values") == 0) || (mimeType.compareToIgnoreCase("text/csv") == 0)) {
            extension = ".csv";
        } else if (mimeType.compareToIgnoreCase("application/vnd.ms-powerpoint") == 0) {
            extension = ".pps";
        } else if (mimeType.compareToIgnoreCase("application/vnd.openxmlformats-officedocument.presentationml.slideshow") == 0) {
            extension = ".ppsx";
        } else if (mimeType.compareToIgnoreCase("application/vnd.openxmlformats-officedocument.wordprocessingml.template") == 0) {
            extension = ".dotx";
        } else if (mimeType.compareToIgnoreCase("application/vnd.openxmlformats-officedocument.spreadsheetml.template") == 0) {
            extension = ".xltx";
        } else if (mimeType.compareToIgnoreCase("application/vnd.openxmlformats-officedocument.presentationml.template") == 0) {
            extension = ".potx";
        } else if (mimeType.compareToIgnoreCase("application/pdf") == 0) {
            extension = ".pdf";
        } else if (mimeType.compareToIgnoreCase("text/plain") == 0) {
            extension = ".txt";
        } else if (mimeType.compareToIgnoreCase("application/vnd.oasis.opendocument.text") == 0) {
            extension = ".odt";
        } else if (mimeType.compareToIgnoreCase("application/x-hwp") == 0) {
            extension = ".hwp";
        }
        return extension;
    }

    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            // Asks only for the DATA column and returns its value from the first row; the finally
            // block closes the cursor even when the lookup throws.
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void initUI() {

        bottomSelected = new OnBottomSelected(this);
        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(bottomSelected);

        // An intent extra can make the screen open on the PDF tab rather than the default one.
        if (getIntent().getBooleanExtra("loadPdfToolFragment", false)) {
            navigation.setSelectedItemId(R.id.navigation_pdf);
        }

        // Creates the default folder, parents included, when it is missing; the early return only
        // skips mkdirs.
        File file = new File(Constants.defaultFolder);
        if (file.exists()) {
            return;

        } else {
            file.mkdirs();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sets the static SampleLauncher.isOpenFromApp flag on every resume.
        SampleLauncher.isOpenFromApp = true;

        try {
            // Selects again the tab that OnBottomSelected last recorded; any exception is printed
            // and ignored so resuming carries on.
            if (bottomSelected != null) {
                navigation.setSelectedItemId(bottomSelected.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // If the user is premium by the time the activity restarts, the banner content is cleared,
        // while the slot keeps its visibility.
        if (CheckAPP.isPremium(this)) {
            adView.removeAllViews();
        }
    }
}
