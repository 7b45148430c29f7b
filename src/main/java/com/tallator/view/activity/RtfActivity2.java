/*
 * Runs a document viewer screen on top of PolarisBaseActivity, with a bottom banner for
 * non-premium users and an exit interstitial on back. onCreate sets the layout, keeps the shared
 * AdsTask, loads the banner, then sends a show-tracking event. The banner container comes from the
 * inflated layout, so loadAds must run after setContentView. getMainFragment looks up the layout's
 * fragment once and caches it. On back, the base class acts first; then, unless
 * SampleLauncher.isOpenFromApp is set, an interstitial is shown and its callback starts
 * MainActivity.
 */
package com.tallator.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.document.manager.documentmanager.R;
import com.solsatro.AnalyticsUtils;
import com.solsatro.CheckAPP;
import com.solsatro.HanderCallBack;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.word.PolarisBaseActivity;
import com.renterix.config.AdsTask;
import com.tallator.SampleLauncher;

public class RtfActivity2 extends PolarisBaseActivity {

    AdsTask adsTask;

    DocumentFragment mFragment;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set layout
        setContentView(R.layout.main_rtf_activity);

        // onBackPressed reads this field, so it has to be set here before any back press.
        adsTask = AdsTask.getInstance();

        loadAds();

        AnalyticsUtils.shared(this).sendTracking("DOC_ViewDOC_Show");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void loadAds() {
        // The lookup is only valid after setContentView, since the id belongs to the layout set
        // above.
        FrameLayout frameLayout = findViewById(com.privenex.polarisoffice6.R.id.adView2);

        // Premium users get the container hidden rather than left as empty space.
        if (!CheckAPP.isPremium(this)) {
            AdsTask adsTask = AdsTask.getInstance();
            adsTask.loadBannerAds(this, frameLayout, AdsTask.AdsBannerState.File_Bottom, new HanderCallBack() {
                @Override
                public void result(int value) {
                    // The reported value is not checked, so any callback from loadBannerAds leads
                    // to the swap below.
                    LinearLayout linearLayout = AdsTask.getInstance().getIPAView(RtfActivity2.this);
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
    public DocumentFragment getMainFragment() {
        // A null result is not cached, so a later call retries the lookup; once found, the same
        // instance is returned.
        if ( mFragment == null )
            mFragment = (DocumentFragment)getFragmentManager().findFragmentById(R.id.fragment);
        return mFragment;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Launches from inside the app skip both the ad and the MainActivity restart.
        if (SampleLauncher.isOpenFromApp)
            return;

        adsTask.showInterstitialAd(RtfActivity2.this, AdsTask.AdsInterstitialState.FileOutBack, new HanderCallBack() {
            @Override
            public void result(int value) {
                // MainActivity starts only once showInterstitialAd calls back, not right after the
                // back press.
                Intent intent = new Intent(RtfActivity2.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }
}
