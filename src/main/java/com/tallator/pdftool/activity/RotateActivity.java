/*
 * Rotates every page of a PDF by a chosen 90, 180 or 270 degrees and saves the result beside the
 * input as a "-rotated.pdf" file. The radio group writes rotateDegree. The rotate button reads the
 * input path from the intent, derives the output path and starts RotateTask on the thread pool.
 * The task shows a progress dialog and adds rotateDegree to each page's Rotate entry with iText.
 * It then writes the copy through PdfStamper and swaps the progress dialog for a result dialog.
 */
package com.tallator.pdftool.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.privenex.polarisoffice6.R;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfNumber;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.tallator.pdftool.utility.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class RotateActivity extends AppCompatActivity {
    /**
     * Both paths are set by the rotate button before the task starts and are read by the task on
     * its background thread.
     */
    String fileInputPath;
    String fileOutputStr;
    File fileInput;
    RadioGroup radioGroup;

    /**
     * Starts at 90 to match the first option until the radio group reports a change.
     */
    int rotateDegree = 90;

    ImageView ic_back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rotate);

        ic_back = (ImageView) findViewById(R.id.ic_back);
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Ids other than the three rotate options leave rotateDegree unchanged.
                switch (checkedId) {
                    case R.id.rotate90:
                        rotateDegree = 90;
                        break;
                    case R.id.rotate180:
                        rotateDegree = 180;
                        break;
                    case R.id.rotate270:
                        rotateDegree = 270;
                        break;
                }
            }
        });

        TextView txtRotate = (TextView) findViewById(R.id.txtRotate);
        txtRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileInputPath = getIntent().getStringExtra("fileInputPath");
                // Without a "fileInputPath" extra the tap does nothing.
                if (fileInputPath != null) {
                    // The output path replaces a trailing ".pdf" in any case with "-rotated.pdf",
                    // so /docs/A.PDF becomes /docs/A-rotated.pdf; a path without that suffix stays
                    // as it is.
                    fileInput = new File(fileInputPath);
                    // The output path must be set before the background task reads it
                    fileOutputStr = fileInputPath.replaceAll("(?i)\\.pdf$", "-rotated.pdf");
                    // With THREAD_POOL_EXECUTOR, repeated taps can run several tasks at the same
                    // time.
                    new RotateTask(RotateActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        });

        ImageView ic_back = (ImageView) findViewById(R.id.ic_back);
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Returns true only when the rotated file was written and the system was notified of it.
     */
    private class RotateTask extends AsyncTask<Void, Void, Boolean> {
        Context mContext;
        ProgressDialog progressDialog;

        /**
         * The context is the activity, used for both dialogs and for the file-system notification.
         */
        private RotateTask(Context context) {
            super();
            mContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(this.mContext);
            progressDialog.setMessage("Rotating...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Boolean doInBackground(Void... params) {
            PdfReader reader = null;
            FileOutputStream out = null;
            int n;
            try {
                // fileInput and rotateDegree are read here, when the task runs, not when it is
                // created.
                reader = new PdfReader(fileInput.getAbsolutePath());
                n = reader.getNumberOfPages();
                // iText numbers pages from 1, so the loop covers 1 to n inclusive.
                for (int p = 1; p <= n; p++) {
                    PdfDictionary dict = reader.getPageN(p);
                    PdfNumber rotate = dict.getAsNumber(PdfName.ROTATE);
                    // A page without its own Rotate entry gets rotateDegree directly; otherwise
                    // the sum wraps at 360, so an existing 270 plus 180 gives 450 % 360 = 90.
                    if (rotate == null) {
                        dict.put(PdfName.ROTATE, new PdfNumber(rotateDegree));
                    } else {
                        int current = rotate.intValue();
                        dict.put(PdfName.ROTATE, new PdfNumber((current + rotateDegree) % 360));
                    }
                }

                out = new FileOutputStream(fileOutputStr);
                // The stamper writes the reader's edited page dictionaries to out when closed, so
                // all edits must be done before this point.
                PdfStamper stamper = new PdfStamper(reader, out);
                stamper.close();
                reader.close();

                // The system is told about the output only after the stamper has finished writing
                // it.
                FileUtils.notifyFileSystemChanged(fileOutputStr, mContext);
                return true;
            } catch (DocumentException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                if (reader != null) {
                    reader.close();
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Dialog showing the rotation result.
            AlertDialog.Builder dialog = new AlertDialog.Builder(this.mContext);
            dialog.setPositiveButton("OK", null);
            if (result) {
                dialog.setTitle("Finish!");
                dialog.setMessage("File path: " + FileUtils.shortenDirectoryPath(fileOutputStr));
            } else {
                dialog.setMessage("Error.");
            }
            // The progress dialog is dismissed first; on success the result dialog shows a title
            // and the shortened output path, otherwise only "Error."
            progressDialog.dismiss();
            dialog.show();
        }
    }

}
