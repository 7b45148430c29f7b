// Stand-in for PRDownloader's com.downloader.OnCancelListener (com.mindorks.android:prdownloader, not served here).
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
