/*
 * Runs a plain-text editor screen on top of PLActivity, with a bottom banner for non-premium users
 * and an exit interstitial on back. onCreate sets the layout, finds the TextEditorFragment and
 * gives it a controller, then keeps the AdsTask singleton, loads the banner and sends a
 * show-tracking event. The controller lets the fragment close this activity by calling
 * requestFinish. On back, the base class acts first; then, unless the app-launch flag is set, an
 * interstitial is shown and its callback starts MainActivity.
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
import com.privenex.document.text.fragment.TextEditorFragment;
import com.privenex.document.text.fragment.TextFragmentController;
import com.privenex.porting.PLActivity;
import com.renterix.config.AdsTask;
import com.tallator.SampleLauncher;

public class TextActivity2 extends PLActivity{

    private AdsTask adsTask;

    TextEditorFragment mTextFragment = null;
    /**
     * The fragment calls requestFinish on this controller to close the hosting activity.
     */
    TextFragmentController mTextFragmentController = new TextFragmentController() {

        @Override
        public void requestFinish() {
            TextActivity2.this.finish();
        }

    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.text_activity_layout);

        // This must follow setContentView, since the fragment is declared in that layout; a
        // missing fragment would make the next call fail.
        mTextFragment = (TextEditorFragment)getFragmentManager().findFragmentById(R.id.text_fragment);
        mTextFragment.setTextFragmentController(mTextFragmentController);

        // The stored instance is what onBackPressed uses to show the interstitial.
        adsTask = AdsTask.getInstance();

        loadAds();

        AnalyticsUtils.shared(this).sendTracking("TXT_ViewTXT_Show");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void loadAds() {
        FrameLayout frameLayout = findViewById(com.privenex.polarisoffice6.R.id.adView2);
        // Premium users get the container hidden and no banner request.
        if (!CheckAPP.isPremium(this)) {
            // This local shadows the field; both hold the same singleton.
            AdsTask adsTask = AdsTask.getInstance();
            adsTask.loadBannerAds(this, frameLayout, AdsTask.AdsBannerState.File_Bottom, new HanderCallBack() {
                @Override
                public void result(int value) {
                    LinearLayout linearLayout = AdsTask.getInstance().getIPAView(TextActivity2.this);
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
    public void onBackPressed() {
        super.onBackPressed();

        // Launches from inside the app return here, with no ad and no MainActivity start.
        if (SampleLauncher.isOpenFromApp)
            return;

        adsTask.showInterstitialAd(TextActivity2.this, AdsTask.AdsInterstitialState.FileOutBack, new HanderCallBack() {
            @Override
            public void result(int value) {
                // Reached only from the interstitial callback, after the ad flow reports back.
                Intent intent = new Intent(TextActivity2.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

}
