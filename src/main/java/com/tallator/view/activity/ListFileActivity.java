/*
 * Lists documents of one kind from the device MediaStore, lets the user re-sort the list, and
 * opens a tapped file through the office SDK. The "action" extra sets the heading and an extension
 * key. query turns that key into an SQL selection via buildSelectionByExtension and
 * buildDocSelection, orders it by sortBy, and hands the cursor to FileAdapter. A tap counts
 * towards an interstitial ad, and the file opens only in the ad callback. The static CountOpenFile
 * counter drives a one-time rating prompt on resume.
 */
package com.tallator.view.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.solsatro.AnalyticsUtils;
import com.solsatro.CheckAPP;
import com.solsatro.HanderCallBack;
import com.solsatro.RateAppView;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.api.OfficeAPI;
import com.privenex.sdk.SdkInterface;
import com.renterix.config.AdsTask;
import com.tallator.SampleLauncher;
import com.tallator.adapter.FileAdapter;
import com.tallator.pdftool.utility.MimeUtils;
import com.tallator.view.fragment.RecentFragment;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListFileActivity extends AppCompatActivity {
    /**
     * Request code passed to OfficeAPI.OpenDocument for every document opened here.
     */
    private static final int REQUEST_CODE = 100;
    private AdsTask adsTask;
    FileAdapter fileAdapter;
    String fileExtension;
    RadioGroup radio_group_sort_by;
    RadioButton radio_btn_name, radio_btn_date, radio_btn_size;
    SdkInterface sdk = new SdkInterface();
    /**
     * Used as it stands as the ORDER BY clause of query. It starts newest-first and is replaced by
     * the sort radio buttons.
     */
    String sortBy = "date_modified desc";
    TextView ic_filter;
    TextView txtChoose;
    ListView listView;
    /**
     * RAW_PATH and NEW_PATH serve as both preference file names and keys, holding the original
     * path and the cached copy's path of the last file opened on API levels above 29.
     */
    public static final String RAW_PATH = "Raw-path";
    public static final String NEW_PATH = "New-path";
    /**
     * Static, so it counts file opens across every instance for the whole process, not per screen.
     */
    public static int CountOpenFile;
    private String actionPDF2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list_pdf);

        initUI();
        adsTask = AdsTask.getInstance();
        String action = getIntent().getStringExtra("action");
        // actionPDF2 keeps the action for routing and analytics. The "pdf" case rewrites it to
        // "pdf1", so only "pdf2" is sent to openPDF2 in openFile.
        actionPDF2 = action;
        // The "action" extra must be present, because a switch on a null string throws; an
        // unlisted action falls to default and leaves fileExtension unset.
        switch (actionPDF2) {
            case "word":
                txtChoose.setText("Word");
                fileExtension = "docx";
                break;
            case "excel":
                txtChoose.setText("Excel");
                fileExtension = "xlsx";
                break;
            case "ppt":
                txtChoose.setText("PowerPoint");
                fileExtension = "pptx";
                break;
            case "pdf2":
                txtChoose.setText("PDF");
                fileExtension = "pdf";
                break;
            case "pdf":
                txtChoose.setText("PDF");
                fileExtension = "pdf";
                actionPDF2 = "pdf1";
                break;
            case "txt":
                txtChoose.setText("TXT");
                fileExtension = "txt";
                break;
            case "all":
                txtChoose.setText("All");
                fileExtension = "allDocument";
                break;
            default:
                break;
        }

        fileAdapter = new FileAdapter(this, query(fileExtension), fileExtension);

        listView.setAdapter(fileAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // CountHomeFile lives in AdsTask. On exactly the second tap an interstitial is
                // preloaded. Every tap then asks to show one, and the callback opens the file at
                // the captured position i.
                AdsTask.CountHomeFile++;
                Log.e("InterstitialAd", "setOnItemClickListener CountHomeFile: " + AdsTask.CountHomeFile);
                if (AdsTask.CountHomeFile == 2) {
                    adsTask.loadAdsInterstitialGoogle(ListFileActivity.this, AdsTask.AdsInterstitialState.HomeFile);
                }
                adsTask.showInterstitialAd(ListFileActivity.this, AdsTask.AdsInterstitialState.HomeFile, new HanderCallBack() {
                    @Override
                    public void result(int value) {
                        openFile(i);
                    }
                });
            }
        });
        loadAds();
        AnalyticsUtils.shared(this).sendTracking(fileExtension.toUpperCase(Locale.ROOT) + "_PDF_Show");
        Log.e("ListFileActivity", "onCreate");

    }

    private void openRateApp() {
        if (CheckAPP.checkRateAPP(this)) {
            RateAppView rateAppView = new RateAppView();
            rateAppView.show(this.getSupportFragmentManager(), rateAppView.getTag());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("ListFileActivity", "onResume: " + CountOpenFile);
        // This fires once: after the second file open, returning here shows the rating prompt if
        // checkRateAPP allows it. It then bumps the count to 3, so the branch does not match again
        // as the count keeps rising.
        if (CountOpenFile == 2) {
            openRateApp();
            CountOpenFile++;
        }
    }

    public void openFile(int i) {

        // The open is counted before the path is checked, so a tap on a non-file still counts
        // towards the rating prompt.
        CountOpenFile++;

        // For example, action "excel" sends "EXCEL_OPEN", while "pdf" is tracked as "PDF1_OPEN"
        // because of the rewrite in onCreate.
        AnalyticsUtils.shared(this).sendTracking(actionPDF2.toUpperCase(Locale.ROOT) + "_OPEN");

        Cursor cursor = fileAdapter.getCursor();
        // Position i indexes the adapter's current cursor, so the sort order in effect at tap time
        // decides which row is read.
        cursor.moveToPosition(i);
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
        File file = new File(path);
        Log.e("FileManagerApp", "openFile: " + file.getAbsolutePath());
        if (file.isFile()) {
            if (actionPDF2.equals("pdf2")) {
                openPDF2(file.getAbsolutePath());
            } else {
                openDocument(file.getAbsolutePath());
            }
        } else {
            Toast.makeText(getApplicationContext(), "It is not a file", Toast.LENGTH_LONG).show();
        }
    }

    private void openPDF2(String absolutePath) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fileAdapter != null) {
            // Passing null detaches the adapter from its cursor when the screen is destroyed.
            fileAdapter.changeCursor(null);
        }

    }

    private void initUI() {
        txtChoose = findViewById(R.id.txtChoose);
        listView = findViewById(R.id.listView);
        ic_filter = findViewById(R.id.ic_filter);
        radio_group_sort_by = findViewById(R.id.radio_group_sort_by);
        radio_btn_name = findViewById(R.id.radio_btn_name);
        radio_btn_date = findViewById(R.id.radio_btn_date);
        radio_btn_size = findViewById(R.id.radio_btn_size);
        radio_group_sort_by.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each choice sets sortBy, re-runs query with the same extension, hands the new
                // cursor to the adapter and hides the sort panel. The orders are title A–Z, newest
                // first, or smallest first.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.radio_btn_name:
                        AnalyticsUtils.shared(ListFileActivity.this).sendTracking(fileExtension.toUpperCase(Locale.ROOT) + "_Sort_Title_Clicked");
                        sortBy = "title asc";
                        fileAdapter.changeCursor(query(fileExtension));
                        radio_group_sort_by.setVisibility(View.GONE);
                        break;
                    case R.id.radio_btn_date:
                        AnalyticsUtils.shared(ListFileActivity.this).sendTracking(fileExtension.toUpperCase(Locale.ROOT) + "_Sort_Date_Clicked");
                        sortBy = "date_modified desc";
                        fileAdapter.changeCursor(query(fileExtension));
                        radio_group_sort_by.setVisibility(View.GONE);
                        break;
                    case R.id.radio_btn_size:
                        AnalyticsUtils.shared(ListFileActivity.this).sendTracking(fileExtension.toUpperCase(Locale.ROOT) + "_Sort_Size_Clicked");
                        sortBy = "_size asc";
                        fileAdapter.changeCursor(query(fileExtension));
                        radio_group_sort_by.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });
        ic_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtils.shared(ListFileActivity.this).sendTracking(fileExtension.toUpperCase(Locale.ROOT) + "_Sort_Clicked");
                // The filter icon toggles the sort panel between visible and gone.
                if (radio_group_sort_by.getVisibility() == View.GONE) {
                    radio_group_sort_by.setVisibility(View.VISIBLE);
                }else {
                    radio_group_sort_by.setVisibility(View.GONE);
                }
            }
        });
        ImageView ic_back = findViewById(R.id.ic_back);
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtils.shared(ListFileActivity.this).sendTracking(fileExtension.toUpperCase(Locale.ROOT) + "_Back_Clicked");
                onBackPressed();
            }
        });
    }

    private void loadAds() {
        FrameLayout frameLayout = findViewById(R.id.adView);
        if (!CheckAPP.isPremium(this)) {
            adsTask.loadBannerAds(this, frameLayout, AdsTask.AdsBannerState.Tab_Bottom, new HanderCallBack() {
                @Override
                public void result(int value) {
                    LinearLayout layout = adsTask.getIPAView(ListFileActivity.this);
                    frameLayout.removeAllViews();
                    frameLayout.addView(layout);
                }
            });
        } else {
            frameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Registers the SDK interface with log display enabled, then opens the file. On API 29 and
     * below, and for .txt files on any level, the path goes straight to OfficeAPI. Other files on
     * newer levels are copied into the app cache, and the copy is opened instead.
     */
    private void openDocument(String path) {

        sdk.mIUserConfig.bLogDisplay = true;
        OfficeAPI.registerSdkInterface(sdk);

        if (Build.VERSION.SDK_INT > 29) {
            File file = new File(path);
            if (path.endsWith(".txt")) {
                OfficeAPI.OpenDocument(this, path, REQUEST_CODE);
            } else {
                try {
                    // The original path is saved under RAW_PATH before copying, so the real
                    // location is recorded alongside the copy.
                    SharedPreferences.Editor edit = getSharedPreferences(RAW_PATH, MODE_PRIVATE).edit();
                    edit.putString(RAW_PATH, path);
                    edit.commit();
                    // The copy keeps the source file name; for example,
                    // /storage/emulated/0/Download/report.docx becomes report.docx inside
                    // getCacheDir().
                    File outFile = new File(getCacheDir(), file.getName());
                    // deleteCachedFiles is called on the cache directory before copy writes
                    // outFile.
                    SampleLauncher.deleteCachedFiles(getCacheDir().getAbsolutePath());
                    SampleLauncher.copy(file, (outFile));
                    SharedPreferences.Editor shared = getSharedPreferences(NEW_PATH, MODE_PRIVATE).edit();
                    // NEW_PATH is written only after copy has returned without an IOException.
                    shared.putString(NEW_PATH, outFile.getAbsolutePath());
                    shared.commit();
                    OfficeAPI.OpenDocument(this, outFile.getAbsolutePath(), REQUEST_CODE);
                } catch (IOException e) {
                    // If copying fails, both stored paths are cleared and the user is told the file cannot be opened.
                    e.printStackTrace();
                    getSharedPreferences(RAW_PATH, MODE_PRIVATE).edit().remove(RAW_PATH).commit();
                    getSharedPreferences(NEW_PATH, MODE_PRIVATE).edit().remove(NEW_PATH).commit();
                    Toast.makeText(getApplicationContext(), "Cannot open this file", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            OfficeAPI.OpenDocument(this, path, REQUEST_CODE);
        }
    }



    /**
     * Keeps a JSON array of {path, type} objects under "recent" in the app_name_final preferences,
     * with the newest entry last. An existing entry for the same path is removed first, so
     * re-inserting a into [a, b] gives [b, a]. Setting RecentFragment.IS_LOAD_DATA flags the
     * recent list for reload. Any JSON or storage error is logged, and the stored list is left
     * unchanged.
     */
    public void insertRecent(String path, String fileExtension) {
        try {
            JSONArray jsonArray;
            String recent = getSharedPreferences(getString(R.string.app_name_final), MODE_PRIVATE).getString("recent", "");
            if (recent.equals("")) {
                jsonArray = new JSONArray();
            } else {
                jsonArray = new JSONArray(recent);
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                if (path.equals(jsonArray.getJSONObject(i).getString("path"))) {
                    // Only the first matching entry is removed before the loop stops;
                    // JSONArray.remove needs API 19 or later.
                    jsonArray.remove(i);
                    break;
                }
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("path", path);
            jsonObject.put("type", fileExtension);
            jsonArray.put(jsonObject);
            getSharedPreferences(getString(R.string.app_name_final), MODE_PRIVATE).edit().putString("recent", jsonArray.toString()).commit();
            RecentFragment.IS_LOAD_DATA = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("bvh", "error json: " + String.valueOf(ex.getMessage()));
        }

    }

    /**
     * Queries all external files for the id, display name, modified date, path and size columns,
     * with no bound arguments. sortBy is read at call time, so setting it before calling re-sorts
     * the result.
     */
    public Cursor query(String fileExtension) {
        String selection = buildSelectionByExtension(fileExtension);
        String sortType = sortBy;
        ContentResolver cr = getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");
        Cursor cursor = cr.query(uri, new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE}, selection, null, sortType);
        return cursor;
    }


    /**
     * Maps an extension key to a WHERE clause on the _data path. The document keys use their
     * MimeUtils extension set, and "txt" has a fixed clause. Any other key returns null, which
     * ContentResolver treats as no filter.
     */
    public static String buildSelectionByExtension(String fileExtension) {
        switch (fileExtension) {
            case "allDocument":
                return buildDocSelection(MimeUtils.documentMineTypesSet.iterator());
            case "pdf":
                return buildDocSelection(MimeUtils.pdfMineTypesSet.iterator());
            case "pptx":
                return buildDocSelection(MimeUtils.powerPointMineTypesSet.iterator());
            case "xlsx":
                return buildDocSelection(MimeUtils.excelMimeTypesSet.iterator());
            case "docx":
                return buildDocSelection(MimeUtils.wordMineTypesSet.iterator());
            case "txt":
                return "_data LIKE '%.txt' AND _data NOT LIKE '%Android/data/%' AND _data NOT LIKE '%Android 1/data/%'";
        }
        return null;
    }

    /**
     * Emits "(_data LIKE '%.ext' AND …) OR " for each extension, then cuts after the last closing
     * bracket. For pdf and docx this gives "(… '%.pdf' …) OR (… '%.docx' …)". Each clause leaves
     * out paths containing Android/data/ or Android 1/data/. The extensions are pasted into the
     * SQL as they are.
     */
    public static String buildDocSelection(Iterator<String> ite) {
        StringBuilder stringBuilder = new StringBuilder();
        String type;
        while (ite.hasNext()) {
            type = ite.next();
            stringBuilder.append("(_data LIKE '%." + type + "' AND _data NOT LIKE '%Android/data/%' AND _data NOT LIKE '%Android 1/data/%'" + ") OR ");
        }
        //Remove the last OR part
        return stringBuilder.substring(0, stringBuilder.lastIndexOf(")") + 1);
    }

    /**
     * type becomes the "action" extra read in onCreate, such as "word", "pdf2" or "all".
     */
    public static void startListFileActivity(Context context, String type) {
        Intent intent = new Intent(context, ListFileActivity.class);
        intent.putExtra("action", type);
        context.startActivity(intent);
    }

}
