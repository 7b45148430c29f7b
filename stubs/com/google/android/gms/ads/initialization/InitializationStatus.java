// Stand-in for Google Mobile Ads' com.google.android.gms.ads.initialization.InitializationStatus.
// The app only receives it; there are no mediation adapters to report on.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
