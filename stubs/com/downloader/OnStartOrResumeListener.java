// Stand-in for PRDownloader's com.downloader.OnStartOrResumeListener (com.mindorks.android:prdownloader, not served here).
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
