// Stand-in for PRDownloader's com.downloader.OnPauseListener (com.mindorks.android:prdownloader, not served here).
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
