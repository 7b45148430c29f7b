/*
 * Runs one blocking upload on a background thread and reports to a Handler. doInBackground builds
 * the multipart request and returns the reply text, and onPostExecute wraps that text in a Message
 * on the main thread. An empty string stands for both a failed call and an empty reply.
 */
package com.tallator.pdftool.webapi;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.tallator.pdftool.utility.MimeUtils;
import com.tallator.pdftool.utility.ResponseCodes;
import com.tallator.utils.UtilsApp;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads the file params[1] to the url params[0] as a multipart form: the file under fileField,
 * typed by its input extension, with the input and output formats beside it. The trimmed reply
 * body is posted to the handler as ResponseCodes.DONE; an error reply or a failure posts "".
 */
public class SendPostRequest extends AsyncTask<String, Void, String> {

    private Activity activity;
    private Handler handler;
    private String fileField;
    private String inputExtension;
    private String outputExtension;

    public SendPostRequest(Activity activity, Handler handler, String fileField, String inputExtension, String outputExtension) {
        this.activity = activity;
        this.handler = handler;
        this.fileField = fileField;
        this.inputExtension = inputExtension;
        this.outputExtension = outputExtension;
    }

    @Override
    public String doInBackground(String... params) {
        try {
            File file = new File(params[1]);
            // A read limit of 120 seconds lets the call wait for a slow reply before it fails.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .build();
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart(fileField, file.getName(), RequestBody.create(
                            MediaType.parse(MimeUtils.guessMimeTypeFromExtension(inputExtension)), file))
                    .addFormDataPart("input_format", inputExtension)
                    .addFormDataPart("output_format", outputExtension)
                    .build();
            Request request = new Request.Builder().url(params[0]).post(body).build();
            // try-with-resources closes the response, and with it the connection, whether or not
            // the body is read.
            try (Response response = client.newCall(request).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    return response.body().string().trim();
                }
                UtilsApp.logView("UPLOAD: " + response.code());
            }
        } catch (Exception ex) {
            UtilsApp.logView("UPLOAD_EXCEPTION: " + ex.toString());
        }
        return "";
    }

    @Override
    public void onPostExecute(String result) {
        // With no handler the result is dropped; otherwise it is always sent with what set to
        // DONE, whether it is empty or not.
        if (handler != null) {
            Message message = new Message();
            message.what = ResponseCodes.DONE;
            message.obj = result;
            handler.sendMessage(message);
        }
    }
}
