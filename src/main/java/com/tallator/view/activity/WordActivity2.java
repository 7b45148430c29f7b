/*
 * Runs the word-document viewer screen on top of PolarisBaseActivity, with a bottom banner for
 * non-premium users and an exit interstitial on back. onCreate sets the layout and then handles
 * the banner directly, keeping the ad container in a field. getMainFragment returns the layout's
 * editor fragment, cached after the first successful lookup. On back, the base class acts first;
 * then, unless the app-launch flag is set, an interstitial is shown and its callback starts
 * MainActivity.
 */
package com.tallator.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.document.manager.documentmanager.R;
import com.solsatro.CheckAPP;
import com.solsatro.HanderCallBack;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.word.PolarisBaseActivity;
import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.renterix.config.AdsTask;
import com.tallator.SampleLauncher;

public class WordActivity2 extends PolarisBaseActivity {

    private AdsTask adsTask;

    EvBaseEditorFragment mFragment;
    private FrameLayout adView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set layout
        setContentView(R.layout.main_word_activity);

        // The container can be looked up only after setContentView inflates the layout that holds
        // it.
        adView = findViewById(com.privenex.polarisoffice6.R.id.adView2);
        // Stored for onBackPressed, which uses it to show the interstitial.
        adsTask = AdsTask.getInstance();
        if (!CheckAPP.isPremium(this)) {
            AdsTask.getInstance().loadBannerAds(this, adView, AdsTask.AdsBannerState.File_Bottom, new HanderCallBack() {
                @Override
                public void result(int value) {
                    LinearLayout linearLayout = AdsTask.getInstance().getIPAView(WordActivity2.this);
                    // Replace the banner container content with the IPA view
                    adView.removeAllViews();
                    adView.addView(linearLayout);
                }
            });
        } else {
            // Premium users get the container hidden and no banner request.
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public DocumentFragment getMainFragment() {
        if ( mFragment == null )
            mFragment = (EvBaseEditorFragment)getFragmentManager().findFragmentById(R.id.fragment);
        return mFragment;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // When the app-launch flag is set, back does only what the base class does.
        if (SampleLauncher.isOpenFromApp)
            return;

        adsTask.showInterstitialAd(WordActivity2.this, AdsTask.AdsInterstitialState.FileOutBack, new HanderCallBack() {
            @Override
            public void result(int value) {
                // Started only from the interstitial callback, after the ad flow reports back.
                Intent intent = new Intent(WordActivity2.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

}
