package com.tallator.presenter.downloadtemplate;

/**
 * Told as a download's bytes are read: the bytes so far, the whole length (-1 when the server
 * does not say), and whether the end has been reached.
 */
public interface DownloadProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
}
