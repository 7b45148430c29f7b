/*
 * Converts the file named by the fileInputPath extra into the format named by the type-to-type
 * extra and passes a download URL plus a target path to DownloadActivity. Targets of pdf take a
 * chained AsyncTask path: SendPostRequest uploads to Constants.urlUpload and reports to
 * postToGetIDHandler, which starts SendGetRequest2, whose HTML reply reaches getLinkHandler to be
 * parsed for the file link. Other targets go through an RxJava stream from ILoveManager.getAuth
 * ending in onLinkReceived or onConvertError. When the static endpoint settings are not ready,
 * Firebase Remote Config is fetched and copied into Constants first. Each failure shows a toast
 * and finishes the activity.
 */
package com.tallator.pdftool.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.solsatro.ILoveManager;
import com.privenex.polarisoffice6.R;
import com.tallator.pdftool.utility.Constants;
import com.tallator.pdftool.utility.Utility;
import com.tallator.pdftool.webapi.SendGetRequest2;
import com.tallator.pdftool.webapi.SendPostRequest;
import com.tallator.utils.UtilsApp;
import com.tallator.video.Const;
import com.tallator.view.activity.MainActivity;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class Convert2Activity extends AppCompatActivity {

    /**
     * Created by initPostHandler and initGetHandler on the main thread; a Handler built with only
     * a Callback uses the current thread's Looper, so their messages are handled there and may
     * touch views.
     */
    Handler postToGetIDHandler, getLinkHandler;
    AVLoadingIndicatorView progressBar;
    TextView txtConverting;
    /**
     * Set only on the RxJava path, in onLinkReceived; the Handler path builds its own target path.
     */
    String outputPath = "";
    String inputExtension;
    String outputExtension;
    String typeToType;
    String filePath;
    private ILoveManager loveManager;
    /**
     * Holds the conversion subscription so onDestroy can dispose it and no result is delivered to
     * a destroyed activity.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convert2);

        typeToType = getIntent().getStringExtra("type-to-type");
        // Maps the conversion type to the output extension; e.g. "word-to-pdf" gives "pdf", which
        // later makes startTask take the upload path.
        switch (typeToType){
            case "pdf-to-excel":
                outputExtension = "xlsx";
                break;
            case "excel-to-pdf":
            case "ppt-to-pdf":
            case "word-to-pdf":
            case "image-to-pdf":
                outputExtension = "pdf";
                break;
            case "pdf-to-ppt":
                outputExtension = "pptx";
                break;
            case "pdf-to-word":
                outputExtension = "docx";
                break;
            case "pdf-to-image":
                outputExtension = "jpg";
                break;
        }


        progressBar = findViewById(R.id.progressBar);
        txtConverting = findViewById(R.id.txtConverting);

        filePath = getIntent().getStringExtra("fileInputPath");
        // With no input path nothing is started.
        if (filePath != null && !filePath.equals("")) {
            if (Utility.isNetworkConnected(getApplicationContext())) {
                // Starts at once if Constants reports the remote settings loaded; otherwise
                // fetches them first and starts from the fetch callback.
                if (Constants.checkFirebaseSuccessful()) {
                    startTask();
                } else {
                    fetchCallback(this);
                }
            } else {
                // Offline: a dialog whose OK button returns to MainActivity with the
                // loadPdfToolFragment extra set.
                showAlertDialog(getResources().getString(R.string.no_internet));
            }

        }
    }

    public void fetchCallback(Activity context) {
        MainActivity.mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        // fetch takes a cache expiration of 3600 seconds, so values fetched within the last hour
        // may be served from cache.
        MainActivity.mFirebaseRemoteConfig.fetch(3600L)
                .addOnCompleteListener(context, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                        // Success is only logged: the copying below and startTask run on failure
                        // as well, so Constants receive whatever getString returns at that moment,
                        // which may be defaults.
                        if (task.isSuccessful()) {

                            UtilsApp.logView("isSuccessful: ");
                        }
                        // Copied into static fields so other classes read the endpoints from
                        // Constants without touching the remote config.
                        Constants.urlBaseDownload = MainActivity.mFirebaseRemoteConfig.getString("urlBaseDownload");
                        Constants.urlConvert = MainActivity.mFirebaseRemoteConfig.getString("urlConvert");
                        Constants.urlUpload = MainActivity.mFirebaseRemoteConfig.getString("urlUpload");

                        Constants.baseUrlPDFtoExcel = MainActivity.mFirebaseRemoteConfig.getString("baseUrlPDFtoExcel");
                        Constants.uploadURLpdfToExcel = MainActivity.mFirebaseRemoteConfig.getString("uploadURLpdfToExcel");
                        Constants.getStatusURL = MainActivity.mFirebaseRemoteConfig.getString("getStatusURL");
                        Const.LIVE_VIDEO_LASTEST = MainActivity.mFirebaseRemoteConfig.getString("video_latest");

                        Constants.urlUpload2 = MainActivity.mFirebaseRemoteConfig.getString("urlUpload2");
                        Constants.urlGetTaskResult2 = MainActivity.mFirebaseRemoteConfig.getString("urlGetTaskResult2");
                        Constants.urlConvert2 = MainActivity.mFirebaseRemoteConfig.getString("urlConvert2");
                        Constants.urlGetFileDownload = MainActivity.mFirebaseRemoteConfig.getString("urlGetFileDownload");
                        Constants.host2 = MainActivity.mFirebaseRemoteConfig.getString("host2");

                        Constants.public_key_c = MainActivity.mFirebaseRemoteConfig.getString("public_key");
                        Constants.URL_LOVE_C = MainActivity.mFirebaseRemoteConfig.getString("URL_LOVE");

                        UtilsApp.logView("urlUpload2: " + Constants.urlUpload2);
                        UtilsApp.logView("urlGetTaskResult2: " + Constants.urlGetTaskResult2);
                        UtilsApp.logView("urlConvert2: " + Constants.urlConvert2);
                        UtilsApp.logView("urlGetFileDownload: " + Constants.urlGetFileDownload);
                        UtilsApp.logView("host2: " + Constants.host2);
                        UtilsApp.logView("LIVE_VIDEO_LASTEST: " + Const.LIVE_VIDEO_LASTEST);
                        // Runs after the copies so startTask and the request classes see the new
                        // endpoints.
                        startTask();


                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    // Complete listeners also fire on failure, so this adds just a log line;
                    // startTask still runs from onComplete.
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        UtilsApp.logView("onFailure: " + e.toString());
                    }
                });

    }

    /**
     * The next line strips the first character of the extension the utility returns, so a returned
     * ".docx" becomes "docx"; this is the input type passed to SendPostRequest.
     */
    public void startTask() {
        inputExtension = Utility.getExtensionFromFilePath(filePath);
        inputExtension = inputExtension.substring(1);

        // Only pdf targets use the upload and Handler chain.
        if (outputExtension.equals("pdf")) {
            initPostHandler();
            final SendPostRequest sendPostRequest = new SendPostRequest(this,
                    postToGetIDHandler, "file", inputExtension, outputExtension);

            // THREAD_POOL_EXECUTOR lets the task run in parallel instead of queuing behind other
            // AsyncTasks on the default serial executor; the upload URL and file path are its two
            // parameters.
            sendPostRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,

                    Constants.urlUpload, filePath);
        } else {
            // PDF_TO_ALL is the default mode; only pdf-to-image switches to PDF_TO_JPG.
            int type = ILoveManager.PDF_TO_ALL;
            if (typeToType.equals("pdf-to-image")) type = ILoveManager.PDF_TO_JPG;
            loveManager = ILoveManager.getShared();
            // Work runs on the io scheduler and results come back on the main thread, where
            // onLinkReceived starts an activity and onConvertError shows a toast.
            compositeDisposable.addAll(loveManager
                    .getAuth(filePath, outputExtension, type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onLinkReceived, this::onConvertError)
            );
        }

    }

    /**
     * Builds the target path from the external storage root, Constants.APP_FOLDER and the input
     * file's name: if getFileName gives "report" for pdf-to-word, the path ends in APP_FOLDER +
     * "report.docx". pdf-to-image saves a .zip instead of a .jpg.
     */
    public void onLinkReceived(String link) throws Exception {
        Log.e("ToolFragment", "onWordToPdf: " + link);
        if (typeToType.equals("pdf-to-image")) {
            outputPath = Environment.getExternalStorageDirectory().toString()
                    + Constants.APP_FOLDER
                    + Utility.getFileName(new File(filePath))
                    + ".zip";
        }else{
            outputPath = Environment.getExternalStorageDirectory().toString()
                    + Constants.APP_FOLDER
                    + Utility.getFileName(new File(filePath))
                    + "." +
                    outputExtension;
        }

        // This activity is not finished here, so it stays behind DownloadActivity.
        Intent intent = new Intent(this, DownloadActivity.class);
        intent.putExtra("urlStr", link);
        intent.putExtra("filePath", outputPath);
        startActivity(intent);
    }

    /**
     * Any error from the stream ends the conversion: toast, then finish.
     */
    public void onConvertError(Throwable t) throws Exception {
        Log.e("ToolFragment", "onWordToPdf error: " + t);
        Toast.makeText(this, "Can not convert this file. Please try again", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Handler nhận url và gọi api convert
     */
    private void initPostHandler() {
        // Proceeds only when the reply is non-null and non-empty and the target is pdf; it then
        // passes the reply as the single parameter to SendGetRequest2. Every other case, and any
        // exception, shows the same toast and finishes.
        postToGetIDHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                try {

                    if (msg.obj != null) {
                        String returnStr = msg.obj.toString();
                        if (!outputExtension.equals("pdf")) {

                            Toast.makeText(Convert2Activity.this,
                                    "Can not convert this file. Please try again",
                                    Toast.LENGTH_SHORT).show();
                            finish();


                        } else if (!returnStr.isEmpty()) {
                            // getLinkHandler has to exist before SendGetRequest2 is constructed,
                            // since the task is given that reference.
                            initGetHandler();
                            final SendGetRequest2 sendGetRequest = new SendGetRequest2
                                    (Convert2Activity.this, getLinkHandler, outputExtension);

                            sendGetRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                    returnStr);
                        } else {
                            Toast.makeText(Convert2Activity.this,
                                    "Can not convert this file. Please try again",
                                    Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else {
                        Toast.makeText(Convert2Activity.this,
                                "Can not convert this file. Please try again",
                                Toast.LENGTH_SHORT).show();
                        finish();
                    }

                } catch (Exception e) {
                    UtilsApp.logView("ERROR: " + e.toString());
                    Toast.makeText(Convert2Activity.this,
                            "Can not convert this file. Please try again",
                            Toast.LENGTH_SHORT).show();
                    finish();
                }

                // Returning false lets Handler.handleMessage run as well; the plain Handler's
                // version does nothing.
                return false;
            }
        });
    }

    public void initGetHandler() {
        // Reads the reply as HTML and takes the href of the first a element with class file_link,
        // prefixed with Constants.host2: host2 "H" and href "/f/1" give "H/f/1". The download
        // target follows the same path pattern onLinkReceived uses, with the pdf extension.
        getLinkHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {

                if (msg.obj != null) {
                    String returnStr;
                    try {
                        returnStr = msg.obj.toString();

                        if (outputExtension.equals("pdf")) {
                            String LINK_DOWNLOAD = "";
                            if (!returnStr.isEmpty()) {
                                Document doc = Jsoup.parse(returnStr);
                                Element element = doc.selectFirst("a.file_link");
                                // No matching link, an empty reply, a null message or an exception
                                // all end in the failure toast and finish.
                                if (element != null) {
                                    LINK_DOWNLOAD = Constants.host2 + element.attr("href");
                                    UtilsApp.logView("LINK_DOWNLOAD: " + LINK_DOWNLOAD);

                                    if (!LINK_DOWNLOAD.isEmpty()) {
                                        Intent intent = new Intent(Convert2Activity.this, DownloadActivity.class);
                                        intent.putExtra("urlStr", LINK_DOWNLOAD);
                                        intent.putExtra("filePath",
                                                Environment.getExternalStorageDirectory().toString() +

                                                        Constants.APP_FOLDER + Utility.getFileName
                                                        (new File(filePath)) + "." +
                                                        outputExtension);
                                        startActivity(intent);

                                    } else {
                                        Toast.makeText(Convert2Activity.this,
                                                "Can not convert this file. Please try again",
                                                Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                } else {
                                    Toast.makeText(Convert2Activity.this,
                                            "Can not convert this file. Please try again",
                                            Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            } else {
                                Toast.makeText(Convert2Activity.this,
                                        "Can not convert this file. Please try again",
                                        Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } else {
                            // For non-pdf targets both branches fail the same way.
                            if (!returnStr.isEmpty()) {

                                Toast.makeText(Convert2Activity.this,
                                        "Can not convert this file. Please try again",
                                        Toast.LENGTH_SHORT).show();
                                finish();

                            } else {
                                Toast.makeText(Convert2Activity.this,
                                        "Can not convert this file. Please try again",
                                        Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }

                    } catch (Exception e) {
                        UtilsApp.logView("ERROR: " + e.toString());
                        Toast.makeText(Convert2Activity.this,
                                "Can not convert this file. Please try again",
                                Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    Toast.makeText(Convert2Activity.this,
                            "Can not convert this file. Please try again",
                            Toast.LENGTH_SHORT).show();
                    finish();
                }
                return false;
            }
        });
    }

    /**
     * Not cancelable, so the dialog closes only through OK, which starts MainActivity with
     * loadPdfToolFragment set to true without finishing this activity.
     */
    private void showAlertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                Intent intent = new Intent(Convert2Activity.this, MainActivity.class);
                intent.putExtra("loadPdfToolFragment", true);
                startActivity(intent);
            }
        });

        builder.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the subscriptions drops any pending getAuth result.
        compositeDisposable.dispose();
    }

    /**
     * The empty body makes the back button do nothing here; the screen closes through the finish
     * calls on failure.
     */
    @Override
    public void onBackPressed() {

    }
}
