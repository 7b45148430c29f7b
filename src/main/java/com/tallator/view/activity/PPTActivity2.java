/*
 * Displays a slide document in the editor base activity, adds a bottom banner ad for non-premium
 * users and logs a show event. onCreate requests the action-mode overlay window feature, inflates
 * the layout, caches the ad singleton and fills the ad container. getMainFragment finds the editor
 * fragment in the inflated layout once and reuses it. On back, unless the launcher's flag is set,
 * an interstitial is requested and its callback opens the main activity in a new task.
 */
package com.tallator.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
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

public class PPTActivity2 extends PolarisBaseActivity {
    EvBaseEditorFragment mFragment;
    AdsTask adsTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, since Android rejects them once
        // content is set; the overlay lets action-mode bars draw over the slides instead of
        // shifting them down.
        getWindow().requestFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(R.layout.main_slide_view_activity);

        // Kept in a field so onBackPressed can reuse the same singleton.
        adsTask = AdsTask.getInstance();

        loadAds();
        AnalyticsUtils.shared(this).sendTracking("PPT_ViewPPT_Show");

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void loadAds() {
        FrameLayout frameLayout = findViewById(com.privenex.polarisoffice6.R.id.adView2);
        if (!CheckAPP.isPremium(this)) {

            // The callback ignores its int value: on any result it clears the container and puts
            // the view from getIPAView in it.
            AdsTask.getInstance().loadBannerAds(this, frameLayout, AdsTask.AdsBannerState.File_Bottom, new HanderCallBack() {
                @Override
                public void result(int value) {
                    LinearLayout linearLayout = AdsTask.getInstance().getIPAView(PPTActivity2.this);
                    frameLayout.removeAllViews();
                    frameLayout.addView(linearLayout);

                }
            });

        } else {
            // GONE rather than INVISIBLE, so premium users lose the space the banner would take.
            frameLayout.setVisibility(View.GONE);

        }
    }


    @Override
    public EvBaseEditorFragment getMainFragment() {
        // The lookup runs only while the cache is null, so a call before the layout is inflated
        // finds nothing and a later call tries again.
        if (mFragment == null)
            mFragment = (EvBaseEditorFragment) getFragmentManager().findFragmentById(R.id.fragment);

        return mFragment;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // When the launcher flag is set, back only does the default handling above, with no
        // interstitial and no return to the main screen.
        if (SampleLauncher.isOpenFromApp) {
            return;
        } else {
            adsTask.showInterstitialAd(this, AdsTask.AdsInterstitialState.FileOutBack, new HanderCallBack() {
                @Override
                public void result(int value) {
                    Intent intent = new Intent(PPTActivity2.this, MainActivity.class);
                    // The main screen opens only from the ad callback, after the interstitial step
                    // reports back.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        }

    }
}
