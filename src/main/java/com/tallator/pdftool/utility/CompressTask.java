/*
 * Runs off the main thread behind a non-cancelable progress dialog. doInBackground walks every
 * object of the source PDF, recompressImage rewrites suitable image streams in place inside the
 * reader, and a PdfStamper then writes the changed reader out with deflated page content.
 * onPostExecute dismisses the dialog and shows the shortened output path or an error. The reader
 * and output stream are closed whether or not the work succeeds.
 */
package com.tallator.pdftool.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PRStream;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfNumber;
import com.itextpdf.text.pdf.PdfObject;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.PdfImageObject;
import com.privenex.polarisoffice6.R;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Compresses a PDF at the chosen rate (0-100): every picture is stored again as a JPEG of quality
 * 100 - rate, kept only where that is smaller, and the file is written with full compression next
 * to the input as "name-compressed.pdf". The result is that path, or null on an error.
 */
public class CompressTask extends AsyncTask<String, Void, String> {
    private final int compressRate;
    private final Activity mContext;
    private ProgressDialog progressDialog;

    public CompressTask(int compressRate, Activity mContext) {
        this.compressRate = compressRate;
        this.mContext = mContext;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Compressing...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... paths) {
        String source = paths[0];
        // Everything from the last dot on is replaced, e.g. /x/report.pdf gives
        // /x/report-compressed.pdf.
        String output = source.substring(0, source.lastIndexOf('.')) + "-compressed.pdf";
        // The rate becomes JPEG quality, clamped to 1..100: rate 30 gives 70, rate 100 gives 0 and
        // so 1, and rate -10 gives 110 and so 100.
        int quality = Math.max(1, Math.min(100, 100 - compressRate));
        PdfReader reader = null;
        FileOutputStream outputStream = null;
        try {
            reader = new PdfReader(source);
            // Object numbers run from 0 to getXrefSize() - 1. Free entries come back null, and
            // only streams can hold images.
            for (int i = 0; i < reader.getXrefSize(); i++) {
                PdfObject object = reader.getPdfObject(i);
                if (object != null && object.isStream()) {
                    recompressImage((PRStream) object, quality);
                }
            }
            reader.removeUnusedObjects();
            outputStream = new FileOutputStream(output);
            PdfStamper stamper = new PdfStamper(reader, outputStream, PdfWriter.VERSION_1_5);
            stamper.getWriter().setCompressionLevel(9);
            for (int page = 1; page <= reader.getNumberOfPages(); page++) {
                // Each page's content stream is set again at level 9, the strongest deflate, so
                // its drawing operators are stored compressed.
                reader.setPageContent(page, reader.getPageContent(page), 9);
            }
            // Full compression packs objects into compressed object streams, which need PDF 1.5,
            // the version given to the stamper.
            stamper.setFullCompression();
            stamper.close();
            FileUtils.notifyFileSystemChanged(output, mContext);
            return output;
        } catch (DocumentException | IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (reader != null) reader.close();
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stores one picture again as a JPEG at the quality; masks, CMYK and pictures that can't be
     * decoded are left as they are.
     */
    private void recompressImage(PRStream stream, int quality) {
        // Only image XObjects go on; page content, fonts and other streams return at once.
        if (!PdfName.IMAGE.equals(stream.getAsName(PdfName.SUBTYPE))) return;
        if (stream.get(PdfName.IMAGEMASK) != null || stream.get(PdfName.MASK) != null) return;
        if (PdfName.DEVICECMYK.equals(stream.getAsName(PdfName.COLORSPACE))) return;
        try {
            byte[] imageBytes = new PdfImageObject(stream).getImageAsBytes();
            if (imageBytes == null) return;
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            if (bitmap == null) return;
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, jpeg);
            // The rewrite is kept only when the JPEG is strictly smaller than the stored stream.
            // For example, an image stored in 40,000 bytes that encodes to 52,000 stays as it was.
            if (jpeg.size() >= stream.getLength()) return;
            // The soft mask is read before clear() empties the dictionary and is put back at the
            // end, which keeps the transparency.
            PdfObject softMask = stream.get(PdfName.SMASK);
            stream.clear();
            stream.setData(jpeg.toByteArray(), false, PRStream.NO_COMPRESSION);
            stream.put(PdfName.TYPE, PdfName.XOBJECT);
            stream.put(PdfName.SUBTYPE, PdfName.IMAGE);
            stream.put(PdfName.FILTER, PdfName.DCTDECODE);
            stream.put(PdfName.WIDTH, new PdfNumber(bitmap.getWidth()));
            stream.put(PdfName.HEIGHT, new PdfNumber(bitmap.getHeight()));
            // Bitmap JPEGs are 8-bit RGB, so the bit depth and colour space are set to match,
            // whatever the image used before.
            stream.put(PdfName.BITSPERCOMPONENT, new PdfNumber(8));
            stream.put(PdfName.COLORSPACE, PdfName.DEVICERGB);
            if (softMask != null) stream.put(PdfName.SMASK, softMask);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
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
