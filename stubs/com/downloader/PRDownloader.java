// Stand-in for PRDownloader's com.downloader.PRDownloader (com.mindorks.android:prdownloader, not served here).
// Downloads for real: see com.downloader.request.DownloadRequest.
package com.downloader;

import android.content.Context;

import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

public final class PRDownloader {

    private static PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();

    private PRDownloader() {
    }

    public static void initialize(Context context, PRDownloaderConfig downloaderConfig) {
        config = downloaderConfig;
    }

    /** Downloads url into the file fileName inside dirPath (made if missing). */
    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName, config.readTimeout, config.connectTimeout);
    }

    /** Stops every running download; each reports onCancel and leaves no partial file. */
    public static void cancelAll() {
        DownloadRequest.cancelAll();
    }
}
