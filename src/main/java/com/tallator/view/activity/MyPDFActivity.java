/*
 * Lets the user build a PDF from pictures on the device. onCreate queries MediaStore for all
 * images, newest first, and shows them through ImageAdapter. Taps toggle paths in pickedPaths,
 * whose insertion order becomes the page order. Create PDF opens an options dialog for file name,
 * page size and scaling, then starts CreatePdfTask, which runs createPdf on a pool thread behind a
 * progress dialog and reports the saved path or an error. ImageAdapter consults pickedPaths on
 * each bind, so the grid's marks follow the set.
 */
package com.tallator.view.activity;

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
import android.widget.ArrayAdapter;
import android.widget.CursorAdapter;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.databinding.ItemImagePickBinding;
import com.privenex.polarisoffice6.databinding.LayoutCustomDialogPdfOptionBinding;
import com.tallator.pdftool.utility.Constants;
import com.tallator.pdftool.utility.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Image to PDF: lists the pictures on the device, lets the user pick several (in the order
 * tapped) and writes them into one PDF, one picture a page, in the app folder.
 */
public class MyPDFActivity extends AppCompatActivity {

    /** Page sizes offered in the options dialog; the last one takes each picture's own size. */
    static final String[] PAGE_SIZES = {"A4", "Letter", "Picture size"};
    /** Image scales offered: fit the page inside its margins, or keep the picture's size. */
    static final String[] IMAGE_SCALES = {"Fit page", "Original size"};
    /**
     * Space in PDF points on each side of a picture. It shrinks the area a picture may fill and
     * pads the picture-size page.
     */
    private static final float MARGIN = 20f;

    GridView gridView;
    ImageAdapter adapter;
    /**
     * Insertion-ordered with no duplicates: the order in which paths are added is the page order,
     * and a path appears at most once.
     */
    final LinkedHashSet<String> pickedPaths = new LinkedHashSet<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pdf);

        gridView = findViewById(R.id.gridView);
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        // DATA holds each picture's file path, which both the grid and createPdf read.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, "date_modified desc");
        adapter = new ImageAdapter(this, cursor);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            String path = adapter.getPath(position);
            // Toggle: remove returns true when the path was already picked, so tapping it again
            // unpicks it. Picking it once more puts it at the end. For example, taps on A, B, A, A
            // leave the order B, A.
            if (!pickedPaths.remove(path)) pickedPaths.add(path);
            // Rebinds every cell, so each mark is redrawn from the set.
            adapter.notifyDataSetChanged();
        });

        findViewById(R.id.ic_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.txtCreatePdf).setOnClickListener(v -> {
            if (pickedPaths.isEmpty()) {
                Toast.makeText(this, R.string.choose_images, Toast.LENGTH_SHORT).show();
            } else {
                showOptionDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Swapping in null makes the adapter close the image cursor it holds.
        adapter.changeCursor(null);
    }

    private void showOptionDialog() {
        LayoutCustomDialogPdfOptionBinding binding = LayoutCustomDialogPdfOptionBinding.inflate(getLayoutInflater());
        binding.inputNamePdf.setText("images-" + System.currentTimeMillis());
        binding.pageSizeSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, PAGE_SIZES));
        binding.imageScaleSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, IMAGE_SCALES));
        new AlertDialog.Builder(this)
                .setTitle(R.string.create_pdf)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    String name = binding.inputNamePdf.getText().toString().trim();
                    // A blank name falls back to a fresh timestamped one, so the file is never
                    // named just ".pdf".
                    if (name.isEmpty()) name = "images-" + System.currentTimeMillis();
                    File folder = new File(Environment.getExternalStorageDirectory() + Constants.APP_FOLDER);
                    String output = new File(folder, name + ".pdf").getAbsolutePath();
                    // The spinner indexes pass straight through: page size keeps its PAGE_SIZES
                    // index, and image scale 0 ("Fit page") becomes fitPage true. The picked set
                    // is copied to an array here, in its order, so later taps do not change this
                    // run.
                    new CreatePdfTask(this, output, binding.pageSizeSpinner.getSelectedItemPosition(),
                            binding.imageScaleSpinner.getSelectedItemPosition() == 0)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pickedPaths.toArray(new String[0]));
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Writes the pictures into the PDF at output, one a page, centred; pageSize is an index of
     * PAGE_SIZES.
     */
    public static void createPdf(List<String> imagePaths, String output, int pageSize, boolean fitPage) throws IOException, DocumentException {
        // Creates the output folder when needed. A folder that cannot be made shows up as the
        // FileOutputStream's IOException below.
        new File(output).getParentFile().mkdirs();
        Document document = new Document();
        FileOutputStream out = new FileOutputStream(output);
        try {
            PdfWriter.getInstance(document, out);
            for (String path : imagePaths) {
                Image image = Image.getInstance(path);
                // Index 0 is A4, 1 is Letter, and any other index gives a page the picture's size
                // plus MARGIN on each side. For example, a 600×400 picture gets a 640×440 page.
                Rectangle page = pageSize == 0 ? PageSize.A4 : pageSize == 1 ? PageSize.LETTER
                        : new Rectangle(image.getWidth() + 2 * MARGIN, image.getHeight() + 2 * MARGIN);
                // The size is set before open or newPage because it applies to the page started
                // next. The first picture opens the document and each later one starts a new page.
                document.setPageSize(page);
                if (document.isOpen()) document.newPage(); else document.open();
                // The picture is scaled when fitPage is set or when it would overflow the margins,
                // so "Original size" keeps only pictures that fit. For example, a 1200×800 picture
                // on A4 (595×842) is wider than 555, so it is fitted to 555×370.
                if (fitPage || image.getWidth() > page.getWidth() - 2 * MARGIN || image.getHeight() > page.getHeight() - 2 * MARGIN) {
                    image.scaleToFit(page.getWidth() - 2 * MARGIN, page.getHeight() - 2 * MARGIN);
                }
                // Centred on the page. In that example, x = (595 − 555) / 2 = 20 and y = (842 −
                // 370) / 2 = 236.
                image.setAbsolutePosition((page.getWidth() - image.getScaledWidth()) / 2, (page.getHeight() - image.getScaledHeight()) / 2);
                document.add(image);
            }
            // Closing the document finishes the PDF. The finally block closes the stream even when
            // a picture fails to load or add.
            document.close();
        } finally {
            out.close();
        }
    }

    /**
     * Runs createPdf off the main thread and shows the outcome. A null result means failure.
     */
    private static class CreatePdfTask extends AsyncTask<String, Void, String> {
        private final MyPDFActivity activity;
        private final String output;
        private final int pageSize;
        private final boolean fitPage;
        private ProgressDialog progressDialog;

        CreatePdfTask(MyPDFActivity activity, String output, int pageSize, boolean fitPage) {
            this.activity = activity;
            this.output = output;
            this.pageSize = pageSize;
            this.fitPage = fitPage;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Creating PDF...");
            // Not cancelable, so the dialog stays up until the file is written.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... paths) {
            try {
                List<String> list = new ArrayList<>();
                for (String path : paths) list.add(path);
                createPdf(list, output, pageSize, fitPage);
                // Reached only after createPdf returns without throwing.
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
            alert.setPositiveButton(R.string.ok, null);
            if (path == null) {
                alert.setMessage(activity.getString(R.string.error_occurred));
            } else {
                alert.setTitle(R.string.pdf_saved);
                alert.setMessage(FileUtils.shortenDirectoryPath(path));
            }
            alert.show();
        }
    }

    /**
     * Cells of item_image_pick: the picture, and the mark of a picked one.
     */
    private class ImageAdapter extends CursorAdapter {

        ImageAdapter(Context context, Cursor cursor) {
            super(context, cursor, 0);
        }

        String getPath(int position) {
            // getItem returns the adapter's cursor moved to that row, so the column is read for
            // the tapped picture.
            Cursor cursor = (Cursor) getItem(position);
            return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            ItemImagePickBinding binding = ItemImagePickBinding.inflate(LayoutInflater.from(context), parent, false);
            // The binding is kept as the view's tag so bindView can reuse it when the cell is
            // recycled.
            binding.getRoot().setTag(binding);
            return binding.getRoot();
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            ItemImagePickBinding binding = (ItemImagePickBinding) view.getTag();
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            // The picked state comes from pickedPaths, not from the view, so recycled cells show
            // the right mark.
            boolean picked = pickedPaths.contains(path);
            Glide.with(MyPDFActivity.this).load(new File(path)).into(binding.imgItemImage);
            binding.cbPicked.setChecked(picked);
            binding.itemPicked.setVisibility(picked ? View.VISIBLE : View.GONE);
        }
    }
}
