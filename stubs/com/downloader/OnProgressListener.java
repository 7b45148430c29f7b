// Stand-in for PRDownloader's com.downloader.OnProgressListener (com.mindorks.android:prdownloader, not served here).
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
