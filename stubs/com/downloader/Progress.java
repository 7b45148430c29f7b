// Stand-in for PRDownloader's com.downloader.Progress. totalBytes is the response's Content-Length, -1 when the
// server does not send one.
package com.downloader;

public class Progress {

    public long currentBytes;
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
