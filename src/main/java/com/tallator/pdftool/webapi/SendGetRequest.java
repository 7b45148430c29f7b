/*
 * Performs one HTTP GET on a background thread and hands the outcome to a Handler as a DONE
 * message. On status 200 the result string is the trimmed body, and for any other status it is
 * "false : " followed by the code. After an I/O error it is the last status code seen, as text.
 */
package com.tallator.pdftool.webapi;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.tallator.pdftool.utility.ResponseCodes;
import com.tallator.pdftool.utility.Utility;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class SendGetRequest extends AsyncTask<String, Void, String> {

    Activity activity;
    Handler handler;
    /**
     * Set in doInBackground. It stays 0 when the connection fails before a status arrives, so the
     * error path then returns "0".
     */
    int serverResponseCode = 0;

    public SendGetRequest(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... url) {
        HttpURLConnection con = null;
        try {
            // Only the first URL argument is used.
            URL obj = new URL(url[0]);
            con = (HttpURLConnection) obj.openConnection();
            con.setRequestMethod("GET");
            // Both connecting and reading are limited to 30 seconds.
            con.setReadTimeout(30000);
            con.setConnectTimeout(30000);
            con.setDoInput(true);
            con.setDoOutput(false);
            con.connect();

            serverResponseCode = con.getResponseCode();
            if (serverResponseCode == 200) {
                BufferedInputStream streamResponse = new BufferedInputStream(con.getInputStream());
                // Trimming removes the '\n' that convertStreamToString appends to the last line.
                String warp = Utility.convertStreamToString(streamResponse).trim();
                streamResponse.close();
                con.disconnect();
                return warp;
            } else {
                return "false : " + serverResponseCode;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            return String.valueOf(serverResponseCode);
        } finally {
            if (con != null) {
                // Runs on every path, including after the explicit disconnect on success.
                con.disconnect();
            }
        }
    }

    @Override
    public void onPostExecute(String result) {
        // With no handler the result is dropped.
        if (handler != null) {
            Message message = new Message();
            message.what = ResponseCodes.DONE;
            message.obj = result;
            handler.sendMessage(message);
        }
    }
}
