/*
 * Downloads a document from a URL into a given file while a horizontal progress dialog shows the
 * percent done, then opens the file. The constructor shows the dialog at once, so run must be
 * called afterwards or nothing closes it. run builds an OkHttp client with a network interceptor
 * that reports bytes read to a listener. The Retrofit callback hands the body to
 * writeResponseBodyToDisk, and reading that stream is what drives the reports. The dialog closes
 * on the final report, on a network failure, on a missing body or on a write error.
 */
package com.tallator.presenter.downloadtemplate;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.privenex.polarisoffice6.R;
import com.tallator.api.TemplateClient;
import com.tallator.utils.DocumentUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadProgress {


    /**
     * Destination of the download, and also the path opened once the listener reports done.
     */
    private File file;
    private Context context;
    private ProgressDialog progress;


    public DownloadProgress(Context context, File file) {
        this.context = context;
        progress = new ProgressDialog(context);
        this.file = file;

        progress.setMessage(context.getResources().getString(R.string.downloading));
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setIndeterminate(false);
        // Not cancelable, so the dialog stays up until one of the dismiss paths in run or
        // writeResponseBodyToDisk runs.
        progress.setCancelable(false);
        // A range of 0 to 100 matches the percent computed in the listener.
        progress.setMax(100);
        progress.setProgress(0);
        progress.show();
    }


    public void run(final String downloadUrl) throws Exception {
        DownloadProgressInterceptor interceptor = new DownloadProgressInterceptor(new DownloadProgressListener() {
            @Override
            public void update(long bytesRead, long contentLength, boolean done) {
                // Skipping an unknown or zero length avoids dividing by zero; in that case the bar
                // keeps its last value until done.
                if (contentLength > 0) {
                    // Multiplying before dividing keeps the percent whole in long arithmetic: 512
                    // of 2048 bytes gives 51200 / 2048 = 25.
                    progress.setProgress((int) (100 * bytesRead / contentLength));
                }
                if (done) {
                    // Opening is triggered by the interceptor's done report, not by the end of the
                    // write loop.
                    DocumentUtils.openDocument(context, file.getAbsolutePath());
                    progress.dismiss();
                }
            }
        });

        OkHttpClient.Builder client = new OkHttpClient.Builder().addNetworkInterceptor(interceptor);

        // Passing the client that carries the interceptor is what makes this call's body report
        // progress while it is read.
        Call<ResponseBody> call = TemplateClient.getApiDownloadService(client.build()).downloadDocument(downloadUrl);

        // enqueue runs the request off the calling thread; onResponse gets the body unread, so
        // bytes only flow once writeResponseBodyToDisk reads them.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                writeResponseBodyToDisk(response.body());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // String.valueOf turns a null message into the text "null".
                Log.e("onFailure", String.valueOf(t.getMessage()));
                progress.dismiss();
            }
        });

    }

    /**
     * Writes the streamed body to file on a worker thread, so the network is not read on the
     * main thread; reading it drives the interceptor, whose last update opens the file. Answers
     * whether the writing started: without a body (an error answer) or when writing fails, the
     * dialog closes and no file is left.
     */
    public boolean writeResponseBodyToDisk(ResponseBody body) {
        if (body == null) {
            progress.dismiss();
            return false;
        }
        new Thread(() -> {
            file.getParentFile().mkdirs();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (Exception e) {
                Log.e("writeResponseBodyToDisk", String.valueOf(e.getMessage()));
                file.delete();
                progress.dismiss();
            }
        }).start();
        return true;
    }

}
