/*
 * Wraps each successful response body so that every read from it is reported to a
 * DownloadProgressListener. intercept lets the request through and then swaps in a
 * ProgressResponseBody. That body's source() builds one buffered source over a ForwardingSource,
 * whose read adds each chunk to a running total and calls update with the total, contentLength and
 * whether the end was reached. Progress therefore follows the consumer's reads of the body, not
 * the network.
 */
package com.tallator.presenter.downloadtemplate;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * An OkHttp interceptor that reports to its listener how much of a successful response's body
 * has been read. An error response (no file) is passed on unwatched.
 */
public class DownloadProgressInterceptor implements Interceptor {
    private final DownloadProgressListener listener;

    public DownloadProgressInterceptor(DownloadProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Failed responses and responses without a body go back untouched, so the listener hears
        // only of successful downloads.
        if (!response.isSuccessful() || response.body() == null) {
            return response;
        }
        return response.newBuilder().body(new ProgressResponseBody(response.body(), listener)).build();
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final DownloadProgressListener listener;
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, DownloadProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Built once and cached, so later calls get the same source and the running total
            // keeps counting over one stream instead of starting again.
            if (source == null) {
                source = Okio.buffer(watch(body.source()));
            }
            return source;
        }

        private Source watch(Source in) {
            return new ForwardingSource(in) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // At the end of the stream, read returns -1, which must not be added to the
                    // total. For example, chunks of 8192 and 100 followed by -1 report 8192, then
                    // 8292, then 8292 with done true.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    listener.update(totalBytesRead, body.contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            };
        }
    }
}
