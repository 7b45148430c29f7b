/*
 * Downloads a document from a URL given in the launching intent to a file path also given there,
 * shows a progress dialog while it runs, and then offers to open the saved file. onCreate calls
 * createUI first, which finds and hides the views and initializes PRDownloader, and then starts
 * the download. The download callbacks fill the result views and record outputPath. The open
 * action hands the file either to openDocument, which registers the shared SdkInterface with
 * OfficeAPI, or to FileUtils.viewFile for zip files. MyDownload is a second, AsyncTask-based
 * download path that drives the same views from a URLConnection, and back navigation always
 * returns to MainActivity.
 */
package com.tallator.pdftool.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.api.OfficeAPI;
import com.privenex.sdk.SdkInterface;
import com.renterix.config.AdsTask;
import com.tallator.SampleLauncher;
import com.tallator.pdftool.utility.FileUtils;
import com.tallator.utils.UtilsApp;
import com.tallator.view.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadActivity extends AppCompatActivity {

    ImageView imgDone, ic_back;
    TextView txtOutputName, txtOpenFile, txtFilePath;
    /**
     * Holds the saved file's full path. It is set only together with making txtOpenFile visible,
     * so the open action never runs before it has a value.
     */
    String outputPath;

    /**
     * One SDK interface instance, shared by every openDocument call on this activity.
     */
    SdkInterface sdk = new SdkInterface();

    private AdsTask adsTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);

        ic_back = findViewById(R.id.ic_back);
        // createUI sets another listener on the same view, replacing this one; both lead to
        // onBackPressed.
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToMain();
            }
        });

        adsTask = AdsTask.getInstance();

        // Must run before the download starts: it finds the views the callbacks write to, hides
        // them, and initializes PRDownloader.
        createUI();

        Intent data = getIntent();
        // Both extras are used without a null check: OUT_FILE is dereferenced below, and URL_DOC
        // goes straight to the downloader.
        String URL_DOC = data.getStringExtra("urlStr");
        String OUT_FILE = data.getStringExtra("filePath");
        UtilsApp.logView("URL_DOC: " + URL_DOC);
        UtilsApp.logView("OUT_FILE: " + OUT_FILE);

        String DIR = FileUtils.getFileDirectoryPath(OUT_FILE);
        // Splits the target path into directory and name as PRDownloader.download takes them; for
        // example "/storage/Docs/report.pdf" gives the name "report.pdf", the text after the last
        // slash.
        String FILENAME = OUT_FILE.substring(OUT_FILE.lastIndexOf("/") +1);

        ProgressDialog progress = new ProgressDialog(this);
        progress.setTitle("Saving File");
        progress.setMessage("This process may take some time. Please wait a second");
        // The dialog is not cancelable, so it stays until one of the two final callbacks dismisses
        // it.
        progress.setCancelable(false);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setIndeterminate(false);
        progress.setMax(100);
        progress.setProgress(0);
        progress.show();

        PRDownloader.download(URL_DOC, DIR, FILENAME).build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {

                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {

                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(com.downloader.Progress progress1) {
                        // Percentage of bytes received, computed in long arithmetic; for example
                        // 512000 of 2048000 bytes gives 51200000 / 2048000 = 25.
                        int process = (int) (progress1.currentBytes * 100L / progress1.totalBytes);
                        UtilsApp.logView("PROCESS: " + process);
                        progress.setProgress(process);
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        UtilsApp.logView("onDownloadComplete: ");
                        FileUtils.addToGalleryAndNotify(DownloadActivity.this, new File(OUT_FILE));

                        txtOutputName.setText(FileUtils.shortenDirectoryPath(OUT_FILE));
                        // outputPath is assigned before txtOpenFile becomes visible, so a click on
                        // it always reads a full path.
                        outputPath = OUT_FILE;
                        imgDone.setVisibility(View.VISIBLE);
                        txtOpenFile.setVisibility(View.VISIBLE);
                        txtOutputName.setVisibility(View.VISIBLE);
                        txtFilePath.setVisibility(View.VISIBLE);
                        progress.setProgress(100);
                        progress.dismiss();
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        UtilsApp.logView("Exception: " + error.toString());
                        // Stops every download known to PRDownloader, not only this one, before
                        // the failure message replaces the result views.
                        PRDownloader.cancelAll();
                        txtOutputName.setText("Saving file failed. Please try ago");
                        imgDone.setVisibility(View.GONE);
                        txtOpenFile.setVisibility(View.GONE);
                        txtFilePath.setVisibility(View.GONE);
                        txtOutputName.setVisibility(View.VISIBLE);
                        // The dialog is filled and dismissed on failure too, so the screen is not
                        // left blocked.
                        progress.setProgress(100);
                        progress.dismiss();
                    }
                });
    }

    /**
     * Runs the download on a background thread by copying a URLConnection stream into the output
     * file and publishing a percentage as it goes. It returns the path on success or null after
     * any exception, and onPostExecute turns that into the success or failure views.
     */
    public class  MyDownload extends AsyncTask<Void, Integer, String> {

        ProgressDialog progress;
        String urlDocument, outputPath;

        MyDownload(String urlDocument, String outputPath){
            this.urlDocument = urlDocument;
            this.outputPath = outputPath;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progress = new ProgressDialog(DownloadActivity.this);
            progress.setTitle("Saving File");
            progress.setMessage("This process may take some time. Please wait a minus");
            progress.setCancelable(false);
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setIndeterminate(false);
            progress.setMax(100);
            progress.setProgress(0);
            progress.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                UtilsApp.logView("URL_DOC: " + urlDocument);
                UtilsApp.logView("OUT_FILE: " + outputPath);

                URL url = new URL(urlDocument);
                URLConnection connection = url.openConnection();
                connection.connect();

                String DIR = FileUtils.getFileDirectoryPath(outputPath);
                File file = new File(DIR);
                // Creates the target directory and any missing parents before the output stream
                // opens the file.
                if (!file.exists())
                    file.mkdirs();

                try (FileOutputStream fos = new FileOutputStream(outputPath);
                     InputStream is = connection.getInputStream()) {

                    byte[] buffer = new byte[1024];
                    long size = 0;
                    int len = 0;
                    // URLConnection reports -1 here when the response gives no length.
                    int total = connection.getContentLength();
                    UtilsApp.logView("SIZE_TOTAL: " + total);

                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);

                        size += len;
                        UtilsApp.logView("SIZE_FILE: " + size);
                        // Percentage of bytes written so far; with a total of 4096 and 2048 bytes
                        // read, the value is 2048 * 100 / 4096 = 50.
                        publishProgress((int) (size * 100 / total));
                    }

                    fos.close();
                    is.close();
                }

                FileUtils.addToGalleryAndNotify(DownloadActivity.this, new File(outputPath));

                return outputPath;
            } catch (Exception e) {
                UtilsApp.logView("Exception: " + e.toString());
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

            UtilsApp.logView("PROGRESS: " + values[0]);

            // A total of -1 makes the quotient negative; Math.abs turns it positive before it
            // reaches the dialog.
            int i = Math.abs(values[0]);

            progress.setProgress(i);

        }

        @Override
        protected void onPostExecute(String outputPath) {
            super.onPostExecute(outputPath);

            // A null result means doInBackground caught an exception, so only the failure message
            // is shown and the open action stays hidden.
            if (outputPath == null) {
                txtOutputName.setText("Saving file failed. Please try ago");
                txtOutputName.setVisibility(View.VISIBLE);
                progress.dismiss();
                return;
            }

            txtOutputName.setText(FileUtils.shortenDirectoryPath(outputPath));
            // Writes the activity's field, not this task's field of the same name, so the open
            // action in createUI sees the path.
            DownloadActivity.this.outputPath = outputPath;
            imgDone.setVisibility(View.VISIBLE);
            txtOpenFile.setVisibility(View.VISIBLE);
            txtOutputName.setVisibility(View.VISIBLE);

            progress.setProgress(100);
            progress.dismiss();
        }
    }

    private void createUI() {
        imgDone = findViewById(R.id.imgDone);
        txtOutputName = findViewById(R.id.txtOutputName);
        txtOpenFile = findViewById(R.id.txtOpenFile);
        txtFilePath = findViewById(R.id.txtFilePath);

        txtOpenFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paths ending in ".zip" go to FileUtils.viewFile; every other file goes through
                // openDocument.
                if (!outputPath.endsWith(".zip"))
                    openDocument(outputPath);
                else
                    FileUtils.viewFile(getApplicationContext(), outputPath);
            }
        });

        ic_back = findViewById(R.id.ic_back);
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // All result views start hidden; a download callback shows the ones that apply.
        imgDone.setVisibility(View.GONE);
        txtOpenFile.setVisibility(View.GONE);
        txtOutputName.setVisibility(View.GONE);
        txtFilePath.setVisibility(View.GONE);

        initDownloader();
    }

    private void initDownloader() {
        // PRDownloader.initialize must run before the download call in onCreate; the config turns
        // on the library's database.
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setDatabaseEnabled(true)
                .build();
        PRDownloader.initialize(getApplicationContext(), config);
    }

    public void openDocument(String filePath) {
        // Turns on log display in the SDK's user config before the interface is registered.
        sdk.mIUserConfig.bLogDisplay = true;

        // Init interface & initialize SDK for opening document.
        OfficeAPI.registerSdkInterface(sdk);

        // On API levels above 29, the document is opened from a copy in the app cache instead of
        // from its original location.
        if (Build.VERSION.SDK_INT > 29) {
            File file = new File(filePath);

            try {
                // The original path and the cache copy's path are stored under the keys "Raw-path"
                // and "New-path", in private preference files of the same names. commit writes
                // them synchronously, so both are saved before the document opens.
                SharedPreferences news = getSharedPreferences("Raw-path", MODE_PRIVATE);
                SharedPreferences.Editor editor = news.edit();
                editor.putString("Raw-path", filePath);
                editor.commit();

                // SampleLauncher.deleteCachedFiles is given the cache directory before the copy is
                // made there under the original file name.
                SampleLauncher.deleteCachedFiles(getCacheDir().getAbsolutePath());
                File file1 = new File(getCacheDir(), file.getName());
                SampleLauncher.copy(file, file1);
                SharedPreferences newr = getSharedPreferences("New-path", MODE_PRIVATE);
                SharedPreferences.Editor editort = newr.edit();
                editort.putString("New-path", file1.getAbsolutePath());
                editort.commit();
                // The same value, 100, is passed to OfficeAPI.OpenDocument on both branches.
                OfficeAPI.OpenDocument(this, file1.getAbsolutePath(), 100);
            } catch (IOException e) {
                // A failed copy is logged and reported in a toast, and the document is not opened.
                e.printStackTrace();
                Toast.makeText(this, "Opening file failed. Please try again", Toast.LENGTH_SHORT).show();
            }

        } else
            OfficeAPI.OpenDocument(this, filePath, 100);
    }

    @Override
    public void onBackPressed() {
        // Starts MainActivity with the "loadPdfToolFragment" flag set and finishes this activity,
        // so back never returns to the download screen.
        Intent intent = new Intent(DownloadActivity.this, MainActivity.class);
        intent.putExtra("loadPdfToolFragment", true);
        startActivity(intent);
        finish();
    }

    /**
     * Used by the back icon; it goes through onBackPressed so both exits behave the same way.
     */
    public void backToMain() {
        onBackPressed();
    }

}
