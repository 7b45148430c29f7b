// Stand-in for PRDownloader's com.downloader.request.DownloadRequest. start() downloads for real: an HTTP GET with
// HttpURLConnection on a background thread, written to "<dir>/<name>.temp" and renamed to "<dir>/<name>" once
// complete, as the library does. Every listener is called on the main thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each start() here sends a plain GET from the first byte, with no Range header, so a download
 * that stops part-way starts over; the library can instead resume a partial temp file from the
 * bytes it already has.
 */
public class DownloadRequest {

    private static final AtomicInteger nextId = new AtomicInteger(1);
    private static final Map<Integer, DownloadRequest> running = new ConcurrentHashMap<>();
    private static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "PRDownloader");
        t.setDaemon(true);
        return t;
    });
    /** Progress is reported at most this often (ms), besides the last chunk. */
    private static final long PROGRESS_INTERVAL = 100;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String url;
    private final String dirPath;
    private final String fileName;
    private final int readTimeout;
    private final int connectTimeout;
    private volatile boolean cancelled;
    private int downloadId;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;

    DownloadRequest(String url, String dirPath, String fileName, int readTimeout, int connectTimeout) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.readTimeout = readTimeout;
        this.connectTimeout = connectTimeout;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    /** Kept for the library's shape: the stand-in offers no pause, so it is never called. */
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Starts the download and returns its id. */
    public int start(OnDownloadListener listener) {
        onDownloadListener = listener;
        downloadId = nextId.getAndIncrement();
        running.put(downloadId, this);
        executor.execute(this::run);
        return downloadId;
    }

    public static void cancelAll() {
        for (DownloadRequest request : running.values()) {
            request.cancelled = true;
        }
    }

    private void run() {
        File target = new File(dirPath, fileName);
        File temp = new File(dirPath, fileName + ".temp");
        HttpURLConnection connection = null;
        try {
            post(() -> {
                if (onStartOrResumeListener != null) onStartOrResumeListener.onStartOrResume();
            });
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setInstanceFollowRedirects(true);
            int code = connection.getResponseCode();
            if (cancelled) {
                finishCancelled(temp);
                return;
            }
            if (code >= 400) {
                finishWithError(new Error(code), temp);
                return;
            }
            long total = connection.getContentLengthLong();
            File dir = new File(dirPath);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot make directory " + dirPath);
            }
            long done = 0;
            long lastReport = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (cancelled) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL || done == total) {
                        lastReport = now;
                        reportProgress(done, total);
                    }
                }
            }
            if (cancelled) {
                finishCancelled(temp);
                return;
            }
            if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                throw new IOException("Cannot move " + temp + " to " + target);
            }
            running.remove(downloadId);
            post(() -> onDownloadListener.onDownloadComplete());
        } catch (IOException | RuntimeException e) {
            finishWithError(new Error(e), temp);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private void reportProgress(long done, long total) {
        final Progress progress = new Progress(done, total);
        post(() -> {
            if (onProgressListener != null && !cancelled) onProgressListener.onProgress(progress);
        });
    }

    private void finishCancelled(File temp) {
        temp.delete();
        running.remove(downloadId);
        post(() -> {
            if (onCancelListener != null) onCancelListener.onCancel();
        });
    }

    private void finishWithError(Error error, File temp) {
        temp.delete();
        running.remove(downloadId);
        post(() -> onDownloadListener.onError(error));
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
