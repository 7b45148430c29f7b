package com.document.manager.testsupport;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;

import com.document.manager.stubs.MediaIndexProvider;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's media scanner (a shadow of MediaScannerConnection, set in robolectric.properties): a scan has the
 * media index stand-in take each path in again and notify, then calls back, after the caller's work, as the
 * scanner's service does.
 */
@Implements(MediaScannerConnection.class)
public class MediaScanner {

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (String path : paths) {
                android.net.Uri uri = MediaIndexProvider.scan(context, path);
                if (callback != null) callback.onScanCompleted(path, uri);
            }
        });
    }
}
