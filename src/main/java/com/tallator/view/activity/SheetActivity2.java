/*
 * Runs the spreadsheet viewer screen on top of PolarisBaseActivity, with the same banner and
 * exit-interstitial flow as the other viewer screens. onCreate sets the layout, keeps the AdsTask
 * singleton, loads the bottom banner, logs a marker and sends a show-tracking event. loadAds
 * depends on the layout already being set, because it looks up the ad container by id.
 * getMainFragment returns the layout's editor fragment and caches it after the first successful
 * lookup. On back, the base class handles the press first; then, unless the app-launch flag is
 * set, an interstitial is shown and its callback opens MainActivity in a new task.
 */
package com.tallator.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.document.manager.documentmanager.R;
import com.solsatro.AnalyticsUtils;
import com.solsatro.CheckAPP;
import com.solsatro.HanderCallBack;
import com.privenex.document.word.PolarisBaseActivity;
import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.renterix.config.AdsTask;
import com.tallator.SampleLauncher;

public class SheetActivity2 extends PolarisBaseActivity {

    AdsTask adsTask;

    EvBaseEditorFragment mFragment;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set layout
        setContentView(R.layout.main_sheet_activity);

        // Kept as a field because onBackPressed uses it to show the interstitial.
        adsTask = AdsTask.getInstance();

        loadAds();
        // Logged at error level under the InterstitialAd tag, so it stays visible with error-only
        // log filters.
        Log.e("InterstitialAd", "SheetActivity2");

        AnalyticsUtils.shared(this).sendTracking("Excel_ViewExcel_Show");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void loadAds() {
        FrameLayout frameLayout = findViewById(com.privenex.polarisoffice6.R.id.adView2);
        // For premium users the container is hidden and no ad request is made.
        if (!CheckAPP.isPremium(this)) {
            // This local shadows the field, but both refer to the same singleton.
            AdsTask adsTask = AdsTask.getInstance();
            adsTask.loadBannerAds(this, frameLayout, AdsTask.AdsBannerState.File_Bottom, new HanderCallBack() {
                @Override
                public void result(int value) {
                    LinearLayout linearLayout = AdsTask.getInstance().getIPAView(SheetActivity2.this);
                    // Replace the banner container content with the IPA view
                    frameLayout.removeAllViews();
                    frameLayout.addView(linearLayout);
                }
            });
        } else {
            frameLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public EvBaseEditorFragment getMainFragment() {
        if ( mFragment == null )
            mFragment = (EvBaseEditorFragment)getFragmentManager().findFragmentById(R.id.fragment);
        return mFragment;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logs the flag value that decides whether the interstitial path below runs.
        Log.e("InterstitialAd", "SheetActivity2 isOpenFromApp: " + SampleLauncher.isOpenFromApp);
        if (SampleLauncher.isOpenFromApp)
            return;

        adsTask.showInterstitialAd(SheetActivity2.this, AdsTask.AdsInterstitialState.FileOutBack, new HanderCallBack() {
            @Override
            public void result(int value) {
                // Runs only after showInterstitialAd reports back, whatever value it passes.
                Intent intent = new Intent(SheetActivity2.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

}
