/*
 * Converts a document at a remote URL to PDF through web conversion endpoints on a background
 * thread and posts the result to a Handler as a DONE message. doInBackground acts only when the
 * output extension is "pdf", and it uses the second flow. That flow fetches a page for the URL,
 * reads a document id from the element with id "docid", polls a status endpoint until it answers
 * "done", then downloads the result body as a string. The first flow instead requests a multi id,
 * starts a JSON conversion and polls a JSON task result. Each network step catches its own
 * exceptions and returns an empty string or null instead of throwing.
 */
package com.tallator.pdftool.webapi;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.tallator.pdftool.utility.Constants;
import com.tallator.pdftool.utility.ResponseCodes;
import com.tallator.utils.UtilsApp;

import java.util.HashMap;
import java.util.Iterator;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class SendGetRequest2 extends AsyncTask<String, Void, String> {

    private Activity activity;
    private Handler handler;
    /**
     * Compared with "pdf" without a dot; any other value leaves the result empty.
     */
    private String outputExtension;

    public SendGetRequest2(Activity activity, Handler handler, String outputExtension) {
        this.activity = activity;
        this.handler = handler;
        this.outputExtension = outputExtension;
    }

    @Override
    public String doInBackground(String... url) {
        // Stays empty when the extension is not pdf or when conversion fails, so the handler then
        // receives "" rather than null.
        String data = "";
        try {
            if (outputExtension.equals("pdf")) {
                data = convertFile2(url[0]);
            }
        } catch (Exception ex) {
            UtilsApp.logView("ERROR: " + ex.toString());
        }
        UtilsApp.logView("CONVERT: " + data);
        return data;
    }

    /**
     * First flow: needs a JSON reply from getMultiID with result 1 and data.file_id. It sends the
     * source URL and that id to the convert endpoint and returns the raw convert response only
     * after checkConvertComplete1 reports completion; otherwise it returns "".
     */
    private String convertFile1(String url) {
        String data = "";
        try {
            String multiID = getMultiID();
            UtilsApp.logView("MULTI_ID:  " + multiID);
            if (multiID != null && !multiID.isEmpty()) {
                JSONObject jsobMulti = new JSONObject(multiID);
                if (jsobMulti.has("result") && jsobMulti.getInt("result") == 1) {
                    JSONObject jsonData = jsobMulti.getJSONObject("data");
                    String fileId = jsonData.getString("file_id");
                    // The millisecond timestamp makes each request URL distinct.
                    String urlConvert = Constants.urlConvert1 + url + "&multi_id=" + fileId + "&output_format=pdf&t=" + System.currentTimeMillis();
                    UtilsApp.logView("URL_CONVERT: " + urlConvert);
                    String result = getDataFromServer(urlConvert, null, null);
                    UtilsApp.logView("CONVERT_1: " + result);
                    if (result != null && !result.isEmpty()) {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.has("result") && jsonObject.getInt("result") == 1) {
                            boolean isConvertComplete = checkConvertComplete1(fileId);
                            if (isConvertComplete) {
                                data = result;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            UtilsApp.logView("Exception: " + ex.toString());
        }
        return data;
    }

    /**
     * Polls the task result endpoint. Each reply with result 1 and a first data entry holding
     * is_done updates the flag and asks again, so the loop ends once is_done is true. A reply
     * missing those fields leaves the loop with the current flag, which is false, and an exception
     * retries straight away.
     */
    private boolean checkConvertComplete1(String fileId) {
        boolean isComplete = false;

        while (isComplete == false) {
            try {
                UtilsApp.logView("COMPLETE: " + isComplete);
                String urlConvert = Constants.urlGetTaskResult1 + fileId + "&t=" + System.currentTimeMillis();
                UtilsApp.logView("urlConvert: " + urlConvert);
                OkHttpClient client = new OkHttpClient();
                Request requestGet = new Request.Builder()
                        .url(urlConvert)
                        .get()
                        .build();

                Response responseGet = client.newCall(requestGet).execute();
                if (responseGet.body() != null) {
                    String responseStr = responseGet.body().string();
                    UtilsApp.logView("responseStr " + responseStr);
                    if (!responseStr.isEmpty()) {
                        JSONObject jsonObject = new JSONObject(responseStr);
                        if (jsonObject.has("data") && jsonObject.has("result") && jsonObject.getInt("result") == 1) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            if (jsonArray.length() > 0) {
                                JSONObject jsData = jsonArray.getJSONObject(0);
                                if (jsData.has("is_done")) {
                                    isComplete = jsData.getBoolean("is_done");
                                    continue;
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                continue;
            }
            break;
        }
        return isComplete;
    }

    /**
     * Polls at most 100 times. A body equal to "done", ignoring case, sets the flag and ends
     * polling. Any other non-null body asks again, a null body leaves the loop, and exceptions
     * retry while still counting toward the limit.
     */
    private boolean checkConvertComplete2(String fileId) {
        int i = 0;
        boolean isComplete = false;

        while (i < 100) {
            try {
                i++;
                UtilsApp.logView("COMPLETE: " + i);
                String urlConvert = Constants.urlGetTaskResult2 + fileId + "&t=" + System.currentTimeMillis();
                OkHttpClient client = new OkHttpClient();
                Request requestGet = new Request.Builder()
                        .url(urlConvert)
                        .get()
                        .build();

                Response responseGet = client.newCall(requestGet).execute();
                if (responseGet.body() != null) {
                    String responseStr = responseGet.body().string();
                    UtilsApp.logView("responseStr_2 " + responseStr);
                    if (!responseStr.isEmpty() && responseStr.toLowerCase().equals("done")) {
                        isComplete = true;
                        // Pushing i past 100 makes the while condition fail right after the
                        // continue.
                        i = 200;
                    }
                    continue;
                }
            } catch (Exception ex) {
                UtilsApp.logView("Exception: " + ex.toString());
                continue;
            }
            break;
        }
        return isComplete;
    }

    /**
     * Returns the raw body, or null when the call throws or has no body; convertFile1 checks for
     * both null and empty.
     */
    private String getMultiID() {
        String data = null;
        try {
            String url = Constants.urlGetMultiID + System.currentTimeMillis();
            UtilsApp.logView("URL_MULTI: " + url);
            OkHttpClient client = new OkHttpClient();
            Request requestGet = new Request.Builder()
                    .url(url)
                    .get()
                    .build();

            Response responseGet = client.newCall(requestGet).execute();
            if (responseGet.body() != null) {
                data = responseGet.body().string();
            }
        } catch (Exception ex) {
            UtilsApp.logView("convertFile_EXEPTION: " + ex.toString());
        }
        return data;
    }

    /**
     * Adds each header, then sends a multipart form POST when data is given and a GET otherwise.
     * Returns the body text, or null when url is null, there is no body or the call throws.
     */
    public String getDataFromServer(String url, HashMap<String, String> header, HashMap<String, String> data) {
        String responseString = null;

        if (url != null) {
            try {
                OkHttpClient client = new OkHttpClient();
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(url);

                if (header != null) {
                    Iterator myVeryOwnIterator = header.keySet().iterator();
                    while (myVeryOwnIterator.hasNext()) {
                        String key = (String) myVeryOwnIterator.next();
                        String value = (String) header.get(key);
                        requestBuilder.addHeader(key, value);
                    }
                }

                if (data != null) {
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    Iterator myVeryOwnIterator = data.keySet().iterator();
                    while (myVeryOwnIterator.hasNext()) {
                        String key = (String) myVeryOwnIterator.next();
                        String value = (String) data.get(key);
                        builder.addFormDataPart(key, value);
                    }
                    requestBuilder.method("POST", builder.build());
                }

                Request request = requestBuilder.build();
                Response response = client.newCall(request).execute();

                ResponseBody body = response.body();
                if (body != null) {
                    responseString = body.string();
                }
            } catch (Exception ex) {
                UtilsApp.logView("Exception_getResponseFromServer: " + ex.getMessage());
            }
        }

        return responseString;
    }

    /**
     * Second flow: the page returned for the source URL must contain an element with id "docid".
     * Its value attribute is the id that is polled and then downloaded. Any missing piece leaves
     * the result as "".
     */
    private String convertFile2(String url) {
        String data = "";
        try {
            OkHttpClient client = new OkHttpClient();
            Request requestGet = new Request.Builder()
                    .url(Constants.urlConvert2 + url)
                    .get()
                    .build();

            Response responseGet = client.newCall(requestGet).execute();
            if (responseGet.body() != null) {
                String responseStr = responseGet.body().string();
                UtilsApp.logView("responseStr " + responseStr);
                if (!responseStr.isEmpty()) {
                    Document document = Jsoup.parse(responseStr);
                    Element element = document.selectFirst("#docid");
                    UtilsApp.logView("element " + element);
                    if (element != null) {
                        String fileId = element.attr("value");
                        UtilsApp.logView("ID: " + fileId);
                        if (!fileId.isEmpty()) {
                            boolean isConvertComplete = checkConvertComplete2(fileId);
                            if (isConvertComplete) {
                                // The download response body is returned as text, not saved to a
                                // file.
                                data = getFileDownload(fileId);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            UtilsApp.logView("convertFile_EXEPTION: " + ex.toString());
        }
        return data;
    }

    private String getFileDownload(String docId) {
        String data = "";
        try {
            OkHttpClient client = new OkHttpClient();
            Request requestGet = new Request.Builder()
                    .url(Constants.urlGetFileDownload + docId)
                    .get()
                    .build();

            Response responseGet = client.newCall(requestGet).execute();
            if (responseGet.body() != null) {
                data = responseGet.body().string();
            }
        } catch (Exception ex) {
            UtilsApp.logView("convertFile_EXEPTION: " + ex.toString());
        }
        return data;
    }

    @Override
    public void onPostExecute(String result) {
        // Posts the result, which may be empty, as a DONE message.
        Message message = new Message();
        message.what = ResponseCodes.DONE;
        message.obj = result;
        handler.sendMessage(message);
    }
}
