/*
 * Encrypts the PDF at source in place. doInBackground renames it to a hidden .tmp file beside it,
 * reads that copy, and writes the encrypted version back under the original name. On success the
 * temporary file is deleted and the path indexed. On a failure the partial output is removed and
 * the temporary file renamed back, so the original survives.
 */
package com.tallator.pdftool.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfWriter;
import com.privenex.polarisoffice6.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Protects a PDF with the user's password; the owner password is the app's R.string.app_name_final
 * string, the one UnlockTask opens with. The result is the protected file's path, or null on an
 * error.
 */
public class EncryptionTask extends AsyncTask<Void, Void, String> {
    private final String source;
    private final String password;
    private final Activity mContext;
    private ProgressDialog progressDialog;

    public EncryptionTask(String source, String password, Activity mContext) {
        this.source = source;
        this.password = password;
        this.mContext = mContext;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(Void... voids) {
        String ownerPassword = mContext.getString(R.string.app_name_final);
        File sourceFile = new File(source);
        // The temporary name adds a leading dot and a .tmp suffix in the same folder, e.g.
        // /x/a.pdf becomes /x/.a.pdf.tmp; a rename within one folder moves no data.
        File tempFile = new File(sourceFile.getParentFile(), "." + sourceFile.getName() + ".tmp");
        PdfReader reader = null;
        FileOutputStream out = null;
        try {
            // The rename keeps the stamper from reading and writing the same file. If the rename
            // fails, nothing has been touched and null is returned.
            if (!sourceFile.renameTo(tempFile)) return null;
            reader = new PdfReader(tempFile.getAbsolutePath());
            out = new FileOutputStream(source);
            PdfStamper stamper = new PdfStamper(reader, out);
            // Opening the file needs the user password. The owner password governs permissions,
            // here printing and copying, under 128-bit AES.
            stamper.setEncryption(password.getBytes(), ownerPassword.getBytes(),
                    PdfWriter.ALLOW_PRINTING | PdfWriter.ALLOW_COPY, PdfWriter.ENCRYPTION_AES_128);
            stamper.close();
            reader.close();
            tempFile.delete();
            FileUtils.notifyFileSystemChanged(source, mContext);
            return source;
        } catch (DocumentException | IOException e) {
            e.printStackTrace();
            if (reader != null) reader.close();
            if (out != null) try { out.close(); } catch (IOException ignored) { }
            // The original is restored only if the rename had happened. The partial output at
            // source is deleted first so the rename back can take its name.
            if (tempFile.exists()) {
                sourceFile.delete();
                tempFile.renameTo(sourceFile);
            }
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        progressDialog.dismiss();
        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        alert.setPositiveButton("OK", null);
        if (path == null) {
            alert.setMessage(mContext.getString(R.string.error_occurred));
        } else {
            alert.setTitle("File path:");
            alert.setMessage(FileUtils.shortenDirectoryPath(path));
        }
        alert.show();
    }
}
