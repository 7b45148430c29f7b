// Stand-in for PRDownloader's com.downloader.Error: why a download failed, either the server's answer (an HTTP
// status of 400 or more) or a connection/IO failure.
package com.downloader;

public class Error {

    private final boolean serverError;
    private final int responseCode;
    private final Exception connectionException;

    public Error(int responseCode) {
        this.serverError = true;
        this.responseCode = responseCode;
        this.connectionException = null;
    }

    public Error(Exception connectionException) {
        this.serverError = false;
        this.responseCode = 0;
        this.connectionException = connectionException;
    }

    @Override
    public String toString() {
        return serverError ? "Server error: HTTP " + responseCode : "Connection error: " + connectionException;
    }
}
