// Stand-in for Google Mobile Ads' com.google.android.gms.ads.LoadAdError. Every load in the stand-in ends with
// noFill(): the SDK's answer when it has no ad to give.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The error the SDK reports when a request returns no ad. */
    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }
}
