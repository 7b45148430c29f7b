package com.renterix.config;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.privenex.polarisoffice6.R;
import com.solsatro.HanderCallBack;
import com.tallator.view.activity.PremiumActivity;

import java.util.EnumMap;
import java.util.Map;

/**
 * Loads the banner and interstitial ads of the screens. A banner that fails to load hands over to
 * the caller, which shows the in-app banner from getIPAView. showInterstitialAd always calls back,
 * shown or not, because the screens go on only from that callback.
 */
public class AdsTask {
    public static int CountHomeFile = 0;
    public static int CountRecentFile = 0;
    public static boolean IsCreateSave = false;

    public enum AdsBannerState {Tab_Bottom, File_Bottom}

    public enum AdsInterstitialState {ToolOption, HomeFile, RecentFile, CreateSave, FileOutBack}

    private static final String TIME_ADS_PFD = "TIME_ADS_PFD";
    private static final int MINUTES_BETWEEN_ADS = 5;

    private static AdsTask instance;
    private final Map<AdsInterstitialState, InterstitialAd> interstitialAds = new EnumMap<>(AdsInterstitialState.class);

    public static synchronized AdsTask getInstance() {
        if (instance == null) {
            instance = new AdsTask();
        }
        return instance;
    }

    public void loadBannerAds(Activity activity, FrameLayout container, AdsBannerState state, HanderCallBack callBack) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(state.name());
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                container.removeAllViews();
                container.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("AdsTask", "banner " + state + ": " + loadAdError.getMessage());
                callBack.result(state.ordinal());
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The in-app banner: its button leads to the premium screen.
     */
    public LinearLayout getIPAView(Activity activity) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.ipa_banner, null);
        view.findViewById(R.id.btn_upgrade_now).setOnClickListener(v -> PremiumActivity.startPremiumActivity(activity));
        return view;
    }

    public void loadAdsInterstitialGoogle(Activity activity, AdsInterstitialState state) {
        InterstitialAd.load(activity, state.name(), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                interstitialAds.put(state, interstitialAd);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAds.remove(state);
            }
        });
    }

    public void showInterstitialAd(Activity activity, AdsInterstitialState state, HanderCallBack callBack) {
        InterstitialAd ad = interstitialAds.remove(state);
        if (ad != null) {
            ad.show(activity);
            activity.getSharedPreferences(activity.getString(R.string.app_name_final), Context.MODE_PRIVATE).edit()
                    .putLong(TIME_ADS_PFD, System.currentTimeMillis()).apply();
        }
        callBack.result(state.ordinal());
    }

    /**
     * True when the tools may offer an ad again: no ad was shown in the last MINUTES_BETWEEN_ADS
     * minutes.
     */
    public boolean checkTimeConventADS(Context context) {
        return getTimeADSPFD(context) == 0;
    }

    /** Minutes (rounded up) until an ad may be offered again; 0 when it may now. */
    public long getTimeADSPFD(Context context) {
        long last = context.getSharedPreferences(context.getString(R.string.app_name_final), Context.MODE_PRIVATE).getLong(TIME_ADS_PFD, 0);
        long left = last + MINUTES_BETWEEN_ADS * 60_000L - System.currentTimeMillis();
        return left <= 0 ? 0 : (left + 59_999L) / 60_000L;
    }
}
