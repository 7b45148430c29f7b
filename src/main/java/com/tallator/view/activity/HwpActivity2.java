/*
 * Hosts the document editor fragment inflated from main_hwp_activity and places ads around it.
 * Users who are not premium get a bottom banner, and premium users get the ad frame hidden. On
 * back, unless SampleLauncher.isOpenFromApp is set, an interstitial is shown and its callback
 * opens MainActivity in a new task.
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

public class HwpActivity2 extends PolarisBaseActivity {


    private AdsTask adsTask;

    EvBaseEditorFragment mFragment;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_hwp_activity);
        adsTask = AdsTask.getInstance();
        loadAds();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Whatever value the banner callback reports, the frame's contents are replaced by the view
     * from getIPAView.
     */
    private void  loadAds() {
        FrameLayout frameLayout = findViewById(com.privenex.polarisoffice6.R.id.adView2);
        if (!CheckAPP.isPremium(this)) {
            adsTask.loadBannerAds(this, frameLayout, AdsTask.AdsBannerState.File_Bottom, new HanderCallBack() {
                @Override
                public void result(int value) {
                    LinearLayout layout = adsTask.getIPAView(HwpActivity2.this);
                    frameLayout.removeAllViews();
                    frameLayout.addView(layout);

                }
            });
        }else {
            frameLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public DocumentFragment getMainFragment() {
        // The fragment is looked up once through the framework fragment manager and then cached;
        // it stays null if this is called before setContentView has inflated it.
        if(mFragment == null) {
            mFragment = (EvBaseEditorFragment)getFragmentManager().findFragmentById(R.id.fragment);
        }
        return mFragment;
    }

    @Override
    public void  onBackPressed()
    {
        // The superclass back handling runs before the ad logic.
        super.onBackPressed();
        if (SampleLauncher.isOpenFromApp){
            return;
        }
        adsTask.showInterstitialAd(this, AdsTask.AdsInterstitialState.FileOutBack, new HanderCallBack() {
            @Override
            public void result(int value) {
                {
                    Intent intent = new Intent(HwpActivity2.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

            }
        });
    }
}
