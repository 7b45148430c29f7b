/*
 * Removes password protection from a PDF on a background thread, replacing the file at the given
 * path with an unencrypted copy when the typed password matches the document's user password. The
 * source is first copied into the cache directory and opened there with an owner password read
 * from a string resource. The user password recovered from that copy is then compared byte for
 * byte with the input. onPreExecute shows a non-cancelable progress dialog, and onPostExecute
 * dismisses it and reports either the resulting path or a generic error in an alert.
 */
package com.tallator.pdftool.utility;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.privenex.polarisoffice6.R;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.tallator.SampleLauncher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class UnlockTask extends AsyncTask<Void, Void, String> {
    private String source;
    private String inputPassword;
    private Context mContext;
    private ProgressDialog progressDialog;

    public UnlockTask(String source, String inputPassword, Context mContext) {
        this.source = source;
        this.inputPassword = inputPassword;
        this.mContext = mContext;
    }


    @Override
    public String doInBackground(Void... voids) {
        // The owner password used to open the encrypted copy comes from a string resource, not
        // from the user.
        String ownerPassword = mContext.getString(R.string.app_name_final);

        File tempFile;
        try {
            File sourceFile = new File(source);
            tempFile = new File(mContext.getCacheDir(), sourceFile.getName());

            // Empties the cache directory before copying, so the reader works on a fresh copy and
            // the original path can be overwritten below.
            SampleLauncher.deleteCachedFiles(mContext.getCacheDir().getAbsolutePath());
            SampleLauncher.copy(sourceFile, tempFile);

            PdfReader reader = new PdfReader(tempFile.getAbsolutePath(), ownerPassword.getBytes());
            try {
                // Compares the raw bytes of the typed password with the user password the reader
                // derives. On a mismatch control passes through the finally block and the method
                // returns null.
                if(Arrays.equals(inputPassword.getBytes(), reader.computeUserPassword())){
                    sourceFile.delete();
                    // A stamper with no encryption settings writes the reader's content back to
                    // the original path, which produces the unprotected PDF.
                    PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(source));
                    stamper.close();
                    reader.close();

                    FileUtils.notifyFileSystemChanged(source, mContext);
                    return source;
                }
            } finally {
                reader.close();
            }
        } catch (DocumentException | IOException e) {
            e.printStackTrace();
        }

        // Reached on a wrong password or on any I/O or document error; onPostExecute treats null
        // as failure.
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = new ProgressDialog(mContext);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(mContext.getResources().getString(R.string.unlocking_file));
        progressDialog.show();
    }

    @Override
    public void onPostExecute(String string) {
        super.onPostExecute(string);

        progressDialog.dismiss();

        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        alert.setPositiveButton("OK", null);

        // A null result means the unlock did not happen, so only the error text is shown and there
        // is no path.
        if (string == null) {
            alert.setMessage(mContext.getResources().getString(R.string.error_occurred));
        }
        else {
            alert.setTitle("File path:");
            alert.setMessage(FileUtils.shortenDirectoryPath(string));
        }

        alert.show();
    }
}
