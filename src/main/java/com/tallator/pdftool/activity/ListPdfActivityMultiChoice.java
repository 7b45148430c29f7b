/*
 * Lists the PDFs in the media index, newest first, through a cursor adapter. A tap toggles the
 * row's path in chosenPaths, and bindView reads that set to draw the check marks. Merge passes two
 * or more chosen paths, in the order tapped, to MergeTask, which runs mergePdf off the main thread
 * behind a progress dialog and then shows the output path or an error. The cursor is released when
 * the screen is destroyed.
 */
package com.tallator.pdftool.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfReader;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.databinding.ListPdfFileRowMultiChoiceBinding;
import com.tallator.pdftool.utility.Constants;
import com.tallator.pdftool.utility.FileUtils;
import com.tallator.pdftool.utility.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Merge: lists the PDFs, lets the user tick several (in the order tapped) and joins their pages
 * into one new PDF in the app folder.
 */
public class ListPdfActivityMultiChoice extends AppCompatActivity {

    ListView listView;
    PdfChoiceAdapter adapter;
    /**
     * Keeps insertion order, so the merged pages follow the order in which files were tapped; a
     * file tapped off and on again moves to the end.
     */
    final LinkedHashSet<String> chosenPaths = new LinkedHashSet<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_pdf_multi_choice);

        listView = findViewById(R.id.listView);
        adapter = new PdfChoiceAdapter(this, query());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            String path = adapter.getPath(position);
            // remove returns false for a path not yet chosen, so a single tap either unchooses the
            // path or chooses it.
            if (!chosenPaths.remove(path)) chosenPaths.add(path);
            adapter.notifyDataSetChanged();
        });

        findViewById(R.id.ic_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.txtMerge).setOnClickListener(v -> {
            // With zero or one file chosen, only a toast is shown.
            if (chosenPaths.size() < 2) {
                Toast.makeText(this, R.string.merge_choose_two, Toast.LENGTH_SHORT).show();
            } else {
                // The set is copied to an array now, so later taps cannot change what is merged.
                // The thread pool runs the task beside other AsyncTasks instead of behind them.
                new MergeTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, chosenPaths.toArray(new String[0]));
            }
        });
    }

    private Cursor query() {
        String[] columns = {
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE
        };
        // Files rows under external storage that match ListPdfActivity's selection for the pdf
        // extension, sorted by date_modified with the newest first.
        return getContentResolver().query(MediaStore.Files.getContentUri("external"), columns,
                ListPdfActivity.buildSelectionByExtension("pdf"), null, "date_modified desc");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // changeCursor(null) closes the old cursor, so the query result is not held open.
        adapter.changeCursor(null);
    }

    /**
     * Joins every page of the files, in order, into Environment/APP_FOLDER/merged-TIME.pdf. The
     * result is that path, or null when a file can't be read (an encrypted one included).
     */
    public static String mergePdf(List<String> paths) throws IOException, DocumentException {
        // APP_FOLDER begins and ends with a slash, so it joins the storage root directly; mkdirs
        // does nothing if the folder already exists.
        File folder = new File(Environment.getExternalStorageDirectory() + Constants.APP_FOLDER);
        folder.mkdirs();
        String output = new File(folder, "merged-" + System.currentTimeMillis() + ".pdf").getAbsolutePath();
        Document document = new Document();
        FileOutputStream out = new FileOutputStream(output);
        boolean done = false;
        try {
            // PdfCopy copies whole pages with their resources into the document written to out.
            // The document is opened after the copy is attached and before any page is added.
            PdfCopy copy = new PdfCopy(document, out);
            document.open();
            for (String path : paths) {
                PdfReader reader = new PdfReader(path);
                try {
                    // Appends every page of this file after those of the previous files. The
                    // reader is closed even when copying fails, and an unreadable file throws out
                    // of the loop.
                    copy.addDocument(reader);
                } finally {
                    reader.close();
                }
            }
            document.close();
            done = true;
        } finally {
            // On any exception the half-written file is closed and deleted, so no broken merged
            // PDF stays in the folder; the exception still reaches the caller.
            if (!done) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
                new File(output).delete();
            }
        }
        return output;
    }

    private static class MergeTask extends AsyncTask<String, Void, String> {
        private final ListPdfActivityMultiChoice activity;
        private ProgressDialog progressDialog;

        MergeTask(ListPdfActivityMultiChoice activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Merging...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... paths) {
            try {
                List<String> list = new ArrayList<>();
                for (String path : paths) list.add(path);
                String output = mergePdf(list);
                FileUtils.notifyFileSystemChanged(output, activity);
                return output;
            } catch (IOException | DocumentException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String path) {
            progressDialog.dismiss();
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            alert.setPositiveButton("OK", null);
            if (path == null) {
                alert.setMessage(activity.getString(R.string.error_occurred));
            } else {
                alert.setTitle("File path:");
                alert.setMessage(FileUtils.shortenDirectoryPath(path));
            }
            alert.show();
        }
    }

    /**
     * Rows of list_pdf_file_row_multi_choice: name, date, and the check mark of a chosen file.
     */
    private class PdfChoiceAdapter extends CursorAdapter {

        PdfChoiceAdapter(Context context, Cursor cursor) {
            super(context, cursor, 0);
        }

        String getPath(int position) {
            // For a CursorAdapter, getItem is the cursor moved to that row, so the DATA column
            // read next is that row's file path.
            Cursor cursor = (Cursor) getItem(position);
            return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            ListPdfFileRowMultiChoiceBinding binding = ListPdfFileRowMultiChoiceBinding.inflate(LayoutInflater.from(context), parent, false);
            // The binding is stored on the row view as its tag, so bindView reuses it on recycled
            // rows.
            binding.getRoot().setTag(binding);
            return binding.getRoot();
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            ListPdfFileRowMultiChoiceBinding binding = (ListPdfFileRowMultiChoiceBinding) view.getTag();
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
            long modified = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED));
            // The check state comes from chosenPaths, not from the view, so a recycled row shows
            // the mark for the file it now holds.
            boolean chosen = chosenPaths.contains(path);
            binding.txtFileName.setText(Utils.getNameFromPath(path));
            binding.txtDate.setText(Utils.longToDateString(modified));
            binding.checkbox.setChecked(chosen);
            binding.check.setVisibility(chosen ? View.VISIBLE : View.GONE);
            binding.uncheck.setVisibility(chosen ? View.GONE : View.VISIBLE);
        }
    }
}
