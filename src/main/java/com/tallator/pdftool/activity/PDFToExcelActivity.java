/*
 * Converts a PDF picked on an earlier screen into an Excel workbook through a remote web service,
 * showing a loading indicator meanwhile. Startup may first refresh the service URLs from remote
 * config, then uploads the file. The upload handler reads a job id and starts a status request.
 * The status handler sends another request while the job reports converting. Once the job is
 * converted, it hands the download URL and a local .xlsx target path to DownloadActivity. Failures
 * end in a non-cancelable dialog that returns to MainActivity. Both handlers share the jobID and
 * filePath fields.
 */
package com.tallator.pdftool.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.privenex.polarisoffice6.R;
import com.tallator.pdftool.utility.Constants;
import com.tallator.pdftool.utility.Utility;
import com.tallator.pdftool.webapi.SendGetRequest;
import com.tallator.pdftool.webapi.SendPostRequest;
import com.tallator.video.Const;
import com.tallator.view.activity.MainActivity;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PDFToExcelActivity extends AppCompatActivity {
    AVLoadingIndicatorView progressBar;
    TextView txtConverting;

    /**
     * responseStr keeps the raw upload reply; jobID is set by the upload handler and read by every
     * status request.
     */
    String responseStr, jobID;
    Handler sendPostHandler, getStatusHandler;
    String downloadURL, filePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfto_excel);
        loadActivity();
    }

    /**
     * Load Activity
     */
    private void loadActivity() {
        progressBar = (AVLoadingIndicatorView) findViewById(R.id.progressBar);
        txtConverting = (TextView) findViewById(R.id.txtConverting);
        // The input path comes from the launching intent's "fileInputPath" extra; when it is null
        // or empty no request is sent at all.
        filePath = getIntent().getStringExtra("fileInputPath");

        if (filePath != null && !filePath.equals("")) {
            // Without a network connection the error dialog replaces any request.
            if (Utility.isNetworkConnected(getApplicationContext())) {
                // A non-empty base URL goes through fetchCallback, which reloads every URL from
                // remote config first; an empty one uploads at once with the current Constants
                // values.
                if (Constants.baseUrlPDFtoExcel != null && !Constants.baseUrlPDFtoExcel.equals("")) {
                    fetchCallback();
                } else {
                    startTask();
                }
            } else {
                showAlertDialog(getResources().getString(R.string.no_internet));
            }
        }
    }


    private void fetchCallback() {
        // When the shared remote config object is null, the constants are not refreshed and no
        // upload is started.
        if (MainActivity.mFirebaseRemoteConfig != null) {
            // These assignments go to static fields, so the refreshed values stay in place for
            // later screens as well.
            Constants.urlBaseDownload = MainActivity.mFirebaseRemoteConfig.getString("urlBaseDownload");
            Constants.urlConvert = MainActivity.mFirebaseRemoteConfig.getString("urlConvert");
            Constants.urlUpload = MainActivity.mFirebaseRemoteConfig.getString("urlUpload");
            Constants.baseUrlPDFtoExcel = MainActivity.mFirebaseRemoteConfig.getString("baseUrlPDFtoExcel");
            Constants.uploadURLpdfToExcel = MainActivity.mFirebaseRemoteConfig.getString("uploadURLpdfToExcel");
            Constants.getStatusURL = MainActivity.mFirebaseRemoteConfig.getString("getStatusURL");
            Const.LIVE_VIDEO_LASTEST = MainActivity.mFirebaseRemoteConfig.getString("video_latest");
            Log.i("Convert", Constants.urlBaseDownload);
            startTask();
        }
    }


    private void startTask() {
        // The handler must exist before the request is built, because the request is given it to
        // deliver the reply.
        initPostHandler();

        SendPostRequest postPDF = new SendPostRequest(this, sendPostHandler, "Filedata", "pdf", "xlsx");
        // Uploads the file at filePath to the base URL joined directly with the upload path; the
        // reply arrives later in sendPostHandler.
        postPDF.execute(Constants.baseUrlPDFtoExcel + Constants.uploadURLpdfToExcel, filePath);
    }

    private void initPostHandler() {
        sendPostHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                JSONObject jsonObject;

                responseStr = msg.obj.toString();

                try {
                    jsonObject = new JSONObject(responseStr);
                    // Only a status of "1", in any case, counts as accepted:
                    // {"status":"1","jobId":"42"} stores "42" and starts polling. Any other
                    // status, bad JSON or a missing key shows the error dialog.
                    if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                        jobID = jsonObject.getString("jobId");

                        initGetStatusHandler();
                        SendGetRequest sendGet = new SendGetRequest(PDFToExcelActivity.this, getStatusHandler);
                        // The job id is appended directly after getStatusURL and followed by
                        // "&rand=" and a value from 0 to 8, so getStatusURL has to end exactly
                        // where the id belongs.
                        sendGet.execute(Constants.baseUrlPDFtoExcel + Constants.getStatusURL + jobID + "&rand=" + new Random().nextInt(9));

                    } else {
                        showAlertDialog(getResources().getString(R.string.error_occurred));
                    }
                } catch (JSONException e) {
                    showAlertDialog(getResources().getString(R.string.error_occurred));
                }

                return true;
            }
        });
    }

    /**
     * Builds the status-reply handler and stores it in getStatusHandler, replacing any earlier
     * one; it runs again for every poll.
     */
    public void initGetStatusHandler() {
        getStatusHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    JSONObject jsonObject;
                    String status;

                    String responseStr = msg.obj.toString();
                    jsonObject = new JSONObject(responseStr);

                    // The status is trimmed before comparison, so " Converted " still matches; a
                    // reply without "status" throws and falls into the catch.
                    status = jsonObject.getString("status").trim();

                    if (status.equalsIgnoreCase("converted")) {
                        Intent intent;
                        String outputPath;

                        //Get Download URL
                        downloadURL = jsonObject.getString("download_url").trim();
                        // Leading slashes are stripped before the value is appended to the base URL,
                        // e.g. "/files/a.xlsx" becomes "files/a.xlsx".
                        downloadURL = downloadURL.replaceFirst("^/+", "");

                        String filePath = PDFToExcelActivity.this.filePath;
                        File file = new File(filePath);

                        // The output file is the name from Utility.getFileName plus ".xlsx" under
                        // APP_FOLDER in external storage; a name of "report" gives
                        // .../report.xlsx.
                        String folderName = Utility.getFileName(file);
                        outputPath = Environment.getExternalStorageDirectory().toString() + Constants.APP_FOLDER;
                        outputPath += folderName + ".xlsx";


                        /**
                         * Go to download page
                         */
                        intent = new Intent(PDFToExcelActivity.this, DownloadActivity.class);
                        intent.putExtra("fromTitle", "PDF To Excel");
                        // The base URL is joined directly with the slash-stripped download path,
                        // so any separator between them has to come from the base URL.
                        intent.putExtra("urlStr", Constants.baseUrlPDFtoExcel + downloadURL);
                        intent.putExtra("filePath", outputPath);
                        startActivity(intent);
                    } else if (status.equalsIgnoreCase("converting")) {
                        Handler getStatusHandler;

                        initGetStatusHandler();
                        // Reads the field after initGetStatusHandler replaced it, so the new
                        // request reports to the new handler.
                        getStatusHandler = PDFToExcelActivity.this.getStatusHandler;
                        SendGetRequest sendGet = new SendGetRequest(PDFToExcelActivity.this, getStatusHandler);
                        sendGet.execute(Constants.baseUrlPDFtoExcel + Constants.getStatusURL + jobID + "&rand=" + new Random().nextInt(9));
                    } else {
                        // Any status other than "converted" or "converting" ends polling with the
                        // error dialog.
                        showAlertDialog(getResources().getString(R.string.error_occurred));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showAlertDialog(getResources().getString(R.string.error_occurred));
                }
                return true;
            }
        });
    }


    /**
     * Show alert dialog with error message
     */
    public void showAlertDialog(String errorMsg) {
        // The dialog cannot be dismissed by back or by outside taps, so the OK button is how it
        // closes.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(errorMsg);
        builder.setCancelable(false);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // OK opens MainActivity with the loadPdfToolFragment extra set to true.
                Intent intent = new Intent(PDFToExcelActivity.this, MainActivity.class);
                intent.putExtra("loadPdfToolFragment", true);
                startActivity(intent);
            }
        });

        builder.show();
    }

    /**
     * The empty body swallows back presses, so back cannot leave this screen while the upload or
     * polling runs.
     */
    @Override
    public void onBackPressed() {

    }
}
