/*
 * Displays a PDF document screen inside the editor base activity, shows a bottom banner for
 * non-premium users and logs a show event. onCreate inflates the layout and then fills the ad
 * container. getMainFragment fetches the document fragment by id once and caches it. Back does the
 * default handling first; then, unless the launcher flag is set, an interstitial is requested and
 * its callback starts the main activity.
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

public class PdfActivity2 extends PolarisBaseActivity {
    DocumentFragment mFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_pdf_activity);

        loadAds();
        AnalyticsUtils.shared(PdfActivity2.this).sendTracking("PDF_ViewPDF_Show");


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void loadAds() {
        // The ad container comes from a different R class, so the inflated layout must include
        // that id for the banner code to work.
        FrameLayout frameLayout = findViewById(com.privenex.polarisoffice6.R.id.adView2);
        if (!CheckAPP.isPremium(this)) {

            AdsTask.getInstance().loadBannerAds(this, frameLayout, AdsTask.AdsBannerState.File_Bottom, new HanderCallBack() {
                @Override
                public void result(int value) {
                    // The result value is ignored; each callback replaces whatever the container
                    // holds with the getIPAView view.
                    LinearLayout linearLayout = AdsTask.getInstance().getIPAView(PdfActivity2.this);
                    frameLayout.removeAllViews();
                    frameLayout.addView(linearLayout);

                }
            });

        } else {
            // Hiding with GONE drops the container from layout for premium users.
            frameLayout.setVisibility(View.GONE);

        }
    }


    @Override
    public DocumentFragment getMainFragment() {
        // Cached after the first successful lookup; a null result is not cached, so the next call
        // searches again.
        if (mFragment == null)
            mFragment = (DocumentFragment) getFragmentManager().findFragmentById(R.id.fragment);

        return mFragment;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // With the flag set, leaving the screen skips both the ad and the jump back to the main
        // activity.
        if (SampleLauncher.isOpenFromApp) {
            return;
        } else {
            AdsTask.getInstance().showInterstitialAd(this, AdsTask.AdsInterstitialState.FileOutBack, new HanderCallBack() {
                @Override
                public void result(int value) {
                    Intent intent = new Intent(PdfActivity2.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        }

    }

}
