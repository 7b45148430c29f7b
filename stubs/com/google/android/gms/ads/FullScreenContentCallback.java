// Stand-in for Google Mobile Ads' com.google.android.gms.ads.FullScreenContentCallback. The stand-in never loads a
// full-screen ad, so nothing calls it; callers attach it to an ad they never receive.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
