/*
 * AsyncTask that downloads the URL given as its first execute argument into Const.FOLDER_PATH plus
 * folderName, naming the file filename plus extension. A horizontal progress dialog is shown
 * before the work starts and fed percentage updates from the copy loop. URLs containing "tiktok"
 * have their first redirect followed by hand, by reading the Location header. The isDownloading
 * flag records failure from the background thread so that onPostExecute only triggers a media scan
 * and a result dialog on success. shareFile and addToGalleryAndNotify are separate helpers that
 * can be used without running the task.
 */
package com.tallator.video;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;

import com.privenex.polarisoffice6.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadFile extends AsyncTask<String, Integer, File> {
    private Context context;
    private ProgressDialog progress;
    private String filename;
    private String folderName;
    private String extension;
    private int type;
    /**
     * Starts true and is set to false on a non-200 response or any exception; the file is still
     * returned in those cases, so this flag, not the result, tells success apart.
     */
    private boolean isDownloading;


    public DownloadFile(Context context, String filename, String extension, String folderName, int type) {
        this.context = context;
        this.progress = new ProgressDialog(context);
        this.filename = filename;
        this.folderName = folderName;
        this.extension = extension;
        this.type = type;
        isDownloading = true;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before the background work; the dialog cannot be dismissed by the
        // user and its maximum of 100 matches the percentages published below.
        progress = new ProgressDialog(context);
        progress.setMessage(context.getResources().getString(R.string.downloading));
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setIndeterminate(false);
        progress.setCancelable(false);
        progress.setMax(100);
        progress.setProgress(0);
        progress.show();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // values[0] is a percentage from 0 to 100.
        progress.setProgress(values[0]);
        super.onProgressUpdate(values);
    }

    @Override
    protected File doInBackground(String... f_url) {

        // Creates the whole folder chain when it does not exist yet.
        File folder = new File(Const.FOLDER_PATH + folderName);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        final File file = new File(Const.FOLDER_PATH + folderName + "//", filename + extension);

        int count;
        OutputStream output = null;
        InputStream input = null;
        HttpURLConnection connection = null;

        try {
            // For these URLs redirects are turned off, the Location header of the first response
            // is read and that address is opened as the real connection; a response without
            // Location throws, which the catch below turns into a failed download.
            if (f_url[0].contains("tiktok")) {
                URL url = new URL(f_url[0]);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setInstanceFollowRedirects(false);
                String location = conn.getHeaderField("Location");
                conn.disconnect();
                URL nextUrl = new URL(location);
                connection = (HttpURLConnection) nextUrl.openConnection();
            } else {
                connection = (HttpURLConnection) (new URL(f_url[0])).openConnection();

            }


            connection.connect();
            // Any status other than 200 ends the task before a file is created, with the flag
            // cleared.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                isDownloading = false;
                return file;
            }
            // getContentLength returns -1 when the size is unknown, in which case no progress is
            // published and the dialog stays at 0 until the end.
            int fileLength = connection.getContentLength();
            input = connection.getInputStream();
            output = new FileOutputStream(file);

            byte[] data = new byte[1024];
            long total = 0;
            int progress = 0;

            while ((count = input.read(data)) != -1) {
                // Cancellation is checked once per 1024-byte chunk; returning null here pairs with
                // AsyncTask calling onCancelled rather than onPostExecute.
                if (isCancelled()) {
                    input.close();
                    return null;
                }
                total += count;
                progress++;
                // Progress is published every third chunk: after 3 chunks, 3072 of 10240 bytes
                // gives 3072*100/10240 = 30.
                if (progress % 3 == 0 && fileLength > 0) {
                    publishProgress((int) (total * 100 / fileLength));
                }
                output.write(data, 0, count);
            }

        } catch (Exception e) {
            // Any exception, including a bad URL or a network or write error, marks the download
            // as failed; the finally block still closes the streams.
            isDownloading = false;
            return file;
        } finally {
            // Close errors are ignored, and the connection is disconnected even when a stream
            // fails to close.
            try {
                if (output != null) {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException ignored) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return file;
    }

    @Override
    protected void onPostExecute(final File file) {
        progress.setProgress(100);
        progress.cancel();
        // Success path: asks the media scanner to index the file, then shows its location.
        if (isDownloading) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            String root = Environment.getExternalStorageDirectory().getAbsolutePath();
            int index = file.getAbsolutePath().lastIndexOf(root);
            // Strips the external storage root and the following separator, so root
            // /storage/emulated/0 and file /storage/emulated/0/App/v.mp4 show "App/v.mp4".
            alertDialog.setMessage(file.getAbsolutePath().substring(index + root.length() + 1));
            alertDialog.setTitle(context.getResources().getString(R.string.finish));
            alertDialog.setPositiveButton(R.string.ok, null);
            alertDialog.show();
        }

        super.onPostExecute(file);
    }

    /**
     * Only an existing regular file is shared; a null intent from VideoUtils.buildSendFile or the
     * lack of an app able to receive it leaves nothing visible to the user.
     */
    public void shareFile(String path) {
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            Intent share = VideoUtils.buildSendFile(file, context);
            if (share != null) {
                try {
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(share);
                } catch (ActivityNotFoundException ex) {
                }
            }
        }
    }

    /**
     * Scans the file into the media store without a MIME type; the completion callback does
     * nothing.
     */
    public static void addToGalleryAndNotify(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
            }
        });
    }

}
