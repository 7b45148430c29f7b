/*
 * Lists device documents found through MediaStore and runs one PDF tool on the file the user taps.
 * onCreate reads the action extra, which sets the header text and the extension that query turns
 * into a LIKE selection through buildSelectionByExtension and buildDocSelection; the resulting
 * cursor feeds FileAdapter. A tap stores the row position in currentPo and calls action(), right
 * away for premium users or from the interstitial ad callback for others. action() switches on the
 * same action string to open, convert, compress, lock, unlock, rotate or split the file. The sort
 * radio group rewrites sortBy and requeries, so sortBy must hold the wanted order before query
 * runs.
 */
package com.tallator.pdftool.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solsatro.CheckAPP;
import com.solsatro.HanderCallBack;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.api.OfficeAPI;
import com.privenex.sdk.SdkInterface;
import com.itextpdf.text.Document;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfReader;
import com.renterix.config.AdsTask;
import com.tallator.SampleLauncher;
import com.tallator.adapter.FileAdapter;
import com.tallator.pdftool.utility.CompressTask;
import com.tallator.pdftool.utility.EncryptionTask;
import com.tallator.pdftool.utility.FileUtils;
import com.tallator.pdftool.utility.MimeUtils;
import com.tallator.pdftool.utility.PDFUtils;
import com.tallator.pdftool.utility.UnlockTask;
import com.tallator.view.fragment.RecentFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListPdfActivity extends AppCompatActivity {

    private static final int REQUEST_CODE = 100;
    /**
     * Registered with OfficeAPI each time a document is opened, after its log display flag is set.
     */
    SdkInterface sdk = new SdkInterface();
    /**
     * MediaStore ORDER BY clause passed to query; it starts newest-first and the sort radio
     * buttons replace it with one of three column and direction pairs.
     */
    String sortBy = "date_modified desc";
    /**
     * Percentage from the compress dialog's seek bar, handed to CompressTask; it starts at 40, the
     * same value the bar is reset to.
     */
    int compressRate = 40;
    /**
     * Extension key for buildSelectionByExtension; it stays pdf unless the action is one of the
     * three office-to-PDF conversions.
     */
    String fileExtension = "pdf";
    /**
     * Position of the last tapped list row, read by action() to fetch the file path from the
     * adapter.
     */
    int currentPo = 0;
    TextView txtChoose;
    ListView listView;
    FileAdapter fileAdapter;
    /**
     * Tool chosen by the caller through the action extra; onCreate and action() both switch on it,
     * so an unmatched value leaves the header text as it is and does nothing on tap.
     */
    String action = "";
    TextView ic_filter;
    RadioGroup radio_group_sort_by;
    RadioButton radio_btn_date;
    RadioButton  radio_btn_name  ;
    RadioButton radio_btn_size ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_pdf);
        initUI();
        // The ad helper is fetched before the tap listener and loadAds are set up, since both use
        // it.
        adsTask = AdsTask.getInstance();
        action = getIntent().getStringExtra("action");
        // Only the three office-to-PDF cases change fileExtension; every other case just sets the
        // header, so PDFs are listed.
        switch (action) {
            case "excelToPDF":
                txtChoose.setText("Convert to PDF");
                fileExtension = "xlsx";
                break;
            case "wordToPDF":
                txtChoose.setText("Convert to PDF");
                fileExtension = "docx";
                break;
            case "pptToPDF":
                txtChoose.setText("Convert to PDF");
                fileExtension = "pptx";
                break;
            case "pdfToJPG":
                txtChoose.setText("Convert to JPG");
                break;
            case "pdfToPPT":
                txtChoose.setText("Convert to PPT");
                break;
            case "pdfToWord":
                txtChoose.setText("Convert to Word");
                break;
            case "pdfToExcel":
                txtChoose.setText("Convert to Excel");
                break;
            case "compress":
                txtChoose.setText("Compress");
                break;
            case "removePassword":
                txtChoose.setText("Unlock");
                break;
            case "addPassword":
                txtChoose.setText("Set password");
                break;
            case "split":
                txtChoose.setText("Split");
                break;
            case "edit":
                txtChoose.setText("Edit");
                break;
            case "rotate":
                txtChoose.setText("Rotate");
                break;
            case "open":
                txtChoose.setText("Open");
                break;
        }

        // The adapter is built after fileExtension is settled, so the first query already uses the
        // right selection and the default date sort.
        fileAdapter = new FileAdapter(this, query(fileExtension), fileExtension);
        listView.setAdapter(fileAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Kept in a field because action() may run later from the ad callback and reads
                // the position from there.
                currentPo = position;


                // Non-premium users see an interstitial first and the tool runs from its callback
                // whatever result type it reports.
                if (!CheckAPP.isPremium(ListPdfActivity.this)) {
                    adsTask.showInterstitialAd(ListPdfActivity.this, AdsTask.AdsInterstitialState.ToolOption, new HanderCallBack() {
                        @Override
                        public void result(int type) {
                            action();
                        }
                    });

                    // Returning here keeps action() from also running directly for non-premium
                    // users.
                    return;
                }

                action();
            }
        });

        loadAds();
    }

    /**
     * Binds views and wires the sort chooser, the filter toggle and the back button; the sort
     * listener uses fileAdapter, which onCreate assigns only after this method returns.
     */
    private void initUI() {
        txtChoose = findViewById(R.id.txtChoose);
        listView = findViewById(R.id.listView);
        ic_filter = findViewById(R.id.ic_filter);
        radio_group_sort_by = findViewById(R.id.radio_group_sort_by);
        radio_btn_name = findViewById(R.id.radio_btn_name);
        radio_btn_date = findViewById(R.id.radio_btn_date);
        radio_btn_size = findViewById(R.id.radio_btn_size);
        radio_group_sort_by.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                // Reads the checked id from the group rather than the checkId argument; each case
                // sets the ORDER BY text, swaps in a freshly queried cursor and hides the chooser
                // again.
                switch (radio_group_sort_by.getCheckedRadioButtonId()) {
                    case R.id.radio_btn_date:
                        sortBy = "date_modified desc";
                        fileAdapter.changeCursor(query(fileExtension));
                        radio_group_sort_by.setVisibility(View.GONE);
                        break;
                    case R.id.radio_btn_name:
                        sortBy = "title asc";
                        fileAdapter.changeCursor(query(fileExtension));
                        radio_group_sort_by.setVisibility(View.GONE);
                        break;
                    case R.id.radio_btn_size:
                        sortBy = "_size asc";
                        fileAdapter.changeCursor(query(fileExtension));
                        radio_group_sort_by.setVisibility(View.GONE);
                        break;
                }

            }
        });

        ic_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The filter icon toggles the sort chooser between shown and gone.
                if (radio_group_sort_by.getVisibility() == View.GONE) {
                    radio_group_sort_by.setVisibility(View.VISIBLE);
                } else {
                    radio_group_sort_by.setVisibility(View.GONE);
                }
            }
        });

        ImageView imageView = findViewById(R.id.ic_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private ProgressDialog progressDialog;

    private AdsTask adsTask;

    @Override
    public void onDestroy() {
        // Detaches the MediaStore cursor from the adapter before the activity is destroyed.
        fileAdapter.changeCursor(null);
        super.onDestroy();
    }


    /**
     * Premium users get the banner container hidden; others get a banner whose callback replaces
     * the container's content with the view from getIPAView, ignoring the result type.
     */
    private void loadAds() {
        final FrameLayout frameLayout = (FrameLayout) findViewById(R.id.adView);
        if (!CheckAPP.isPremium(this)) {
            adsTask.loadBannerAds(this, frameLayout, AdsTask.AdsBannerState.File_Bottom, new HanderCallBack() {
                @Override
                public void result(int type) {
                    LinearLayout ipaView = adsTask.getIPAView(ListPdfActivity.this);
                    frameLayout.removeAllViews();
                    frameLayout.addView(ipaView);
                }
            });

        } else {
            frameLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Edit simply opens the document; the fromFile flag is not used.
     */
    private void goToEdit(final String path, boolean fromFile) {
        openDocument(path);
    }

    /**
     * On newer systems the original path and the cache copy path are saved in two preference files
     * before launch, each written synchronously with commit; older systems open the path directly.
     */
    private void openDocument(String pathFile) {
        // Logging is switched on in the SDK config before the interface is registered.
        sdk.mIUserConfig.bLogDisplay = true;
        OfficeAPI.registerSdkInterface(sdk);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) // above Android 10 the file is opened from a cache copy
        {
            File file = new File(pathFile);
            try {
                SharedPreferences sharedPreferences = getSharedPreferences("Raw-path", 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("Raw-path", pathFile);
                editor.commit();

                // The copy keeps the original file name inside the app's cache directory, so
                // /sdcard/a.pdf becomes a.pdf under getCacheDir().
                File cacheFile = new File(getCacheDir(), file.getName());
                // The cache is emptied before copying, so the fresh copy is not deleted and only
                // the newest copy remains there.
                SampleLauncher.deleteCachedFiles(getCacheDir().getAbsolutePath());
                SampleLauncher.copy(file, cacheFile);
                SharedPreferences sharedPreferences2 =
                getSharedPreferences("New-path", 0);
                SharedPreferences.Editor editor2 = sharedPreferences2.edit();
                editor2.putString("New-path", cacheFile.getAbsolutePath());
                editor2.commit();

                OfficeAPI.OpenDocument(this, cacheFile.getAbsolutePath(), 100);

            } catch (IOException e) {
                e.printStackTrace();
                new AlertDialog.Builder(this).setMessage("Cannot open this file").setPositiveButton(getResources().getString(R.string.ok), null).show();
            }
        } else
        {
            // Android 10 and below open the file in place without a cache copy.
            OfficeAPI.OpenDocument(this, pathFile, 100);
        }

    }

    /**
     * Keeps a JSON array of path and type objects under the recent key; an entry with the same
     * path is removed and the new one appended, so the newest sits last and repeated inserts add
     * no second entry for a path, e.g. [a, b] after inserting a becomes [b, a].
     */
    public void insertRecent(String filePath, String type) {
        try {
            // insert lại lịch sử
            String datastrRecent = getSharedPreferences(getString(R.string.app_name_final), MODE_PRIVATE).getString("recent", "");
            JSONArray jsonArray;
            if (datastrRecent.equals(""))
                jsonArray = new JSONArray();
            else
                jsonArray = new JSONArray(datastrRecent);
            for (int i = 0; i < jsonArray.length(); i++) {
                if (filePath.equals(jsonArray.getJSONObject(i).getString("path"))) {
                    jsonArray.remove(i);
                    // Stops after the first match, since removing shifts the later indices.
                    break;
                }
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("path", filePath);
            jsonObject.put("type", type);
            jsonArray.put(jsonObject);

            getSharedPreferences(getString(R.string.app_name_final), MODE_PRIVATE).edit().putString("recent", jsonArray.toString()).commit();
            // Set only after the history write, so it is not raised when parsing or saving throws.
            RecentFragment.IS_LOAD_DATA = true;
        } catch (Exception e) {
            // Any JSON or preference error is logged and swallowed, so callers carry on
            // regardless.
            e.printStackTrace();
            Log.e("bvh", "error json: " + e.getMessage());
        }
    }

    /**
     * Returns a cursor over external MediaStore files with id, name, modified date, path and size,
     * filtered by the extension selection and ordered by sortBy; the adapter receives it.
     */
    public Cursor query(String fileExtension) {
        String selection = buildSelectionByExtension(fileExtension);
        String[] columns = {
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE
        };
        String sort = sortBy;
        return getContentResolver().query(
                MediaStore.Files.getContentUri("external"), columns, selection, null, sort);
    }


    /**
     * Maps an extension key to a WHERE clause on the _data path column; the PDF, Word, Excel,
     * PowerPoint and allDocument keys draw their values from MimeUtils sets, txt uses a fixed
     * clause that also excludes paths under Android/data, and any other key returns null.
     */
    public static String buildSelectionByExtension(String fileExtension) {
        String selection = null;
        switch (fileExtension) {
            case "pdf":
                selection = buildDocSelection(MimeUtils.pdfMineTypesSet.iterator());
                break;
            case "docx": // word
                selection = buildDocSelection(MimeUtils.wordMineTypesSet.iterator());
                break;
            case "xlsx": // excel
                selection = buildDocSelection(MimeUtils.excelMimeTypesSet.iterator());
                break;
            case "pptx": // powerpoint
                selection = buildDocSelection(MimeUtils.powerPointMineTypesSet.iterator());
                break;
            case "txt": // text
                selection = "_data LIKE '%.txt' AND _data NOT LIKE '%Android/data/%' AND _data NOT LIKE '%Android 1/data/%'";
                break;
            case "allDocument": // text, csv, word, excel, ppt, pdf
                selection = buildDocSelection(MimeUtils.documentMineTypesSet.iterator());
                break;
        }
        return selection;
    }

    private void showDialogEncrypted() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("This PDF was encrypted").setPositiveButton(getResources().getString(R.string.ok), null).show();
    }

    /**
     * Shows the rate picker; tapping compress closes the dialog before the encryption check, sends
     * unencrypted files to CompressTask on the thread pool with the current compressRate and leads
     * encrypted ones to the unlock prompt.
     */
    private void showDialogCompress(final String filePath) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_compress);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        dialog.show();
        final TextView txtCompressRate = (TextView) dialog.findViewById(R.id.txtCompressRate);
        TextView txtCompress = (TextView) dialog.findViewById(R.id.txtCompress);
        txtCompress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!PDFUtils.isPDFEncrypted(filePath, getApplicationContext())) {
                    new CompressTask(compressRate, ListPdfActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, filePath);
                } else {
                    showDialogUnlockFileFirst(ListPdfActivity.this, filePath);
                }
            }
        });
        SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.seekBar);
        // The bar is reset before the listener is attached, so this reset does not pass through
        // onProgressChanged.
        seekBar.setProgress(40);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each move updates the label and the shared compressRate, e.g. dragging to 65
                // shows 65% and the next compression uses 65.
                txtCompressRate.setText(progress + "%");
                compressRate = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Choosing unlock opens the password dialog in removePassword mode; cancel only closes the
     * prompt.
     */
    public void showDialogUnlockFileFirst(final Context context, final String filePath) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Please unlock PDF first").setPositiveButton(getResources().getString(R.string.unlockPdf), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                showGetPasswordDialog(filePath, "removePassword");
            }
        }).setNegativeButton(getResources().getString(R.string.cancel), null).show();
    }

    /**
     * Builds a password prompt that back and outside taps cannot dismiss; OK starts EncryptionTask
     * for addPassword or UnlockTask for removePassword on the thread pool with the typed text, and
     * any other action only closes the dialog.
     */
    public void showGetPasswordDialog(final String filePath, final String action) {

        final Dialog dialog = new Dialog(this);
        dialog.setTitle(R.string.enter_password_txt);
        dialog.setContentView(R.layout.dialog_password);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);

        final EditText editText = (EditText) dialog.findViewById(R.id.password_text);

        CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.show_password);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows plain text; unchecked restores the password variation so the input
                // is masked again.
                if (isChecked) {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
            }
        });

        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action.equals("addPassword")) {
                    new EncryptionTask(filePath, editText.getText().toString(), ListPdfActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

                if (action.equals("removePassword")) {
                    new UnlockTask(filePath, editText.getText().toString(), ListPdfActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                dialog.dismiss();
            }
        });
        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Writes each page of the input PDF to its own file with iText, numbering pages from 1, and
     * runs on the calling thread. Each name replaces a trailing .pdf in any letter case with the
     * page number, e.g. /docs/report.PDF page 3 gives /docs/report3.pdf. Any exception is logged,
     * skips the result dialog and returns the paths written so far.
     */
    public ArrayList<String> splitPDF(String inputPath) {
        com.tallator.utils.UtilsApp.logView("PATH_FILE: " + inputPath);
        ArrayList<String> listFileSplited = new ArrayList<>();
        try {
            PdfReader pdfReader = new PdfReader(inputPath);
            // The reader is closed in finally even if a page fails.
            try {
            int pagesN = pdfReader.getNumberOfPages();
            for (int i = 1; i <= pagesN; i++) {
                Document document = new Document();
                String outputPathFile = inputPath.replaceAll("(?i)\\.pdf$", i + ".pdf");
                com.tallator.utils.UtilsApp.logView("splitting: " + outputPathFile);
                FileOutputStream outputStream = new FileOutputStream(outputPathFile);
                // Each output stream is closed in finally, so a failed page does not leave its
                // file open.
                try {
                    PdfCopy copy = new PdfCopy(document, outputStream);
                    document.open();
                    PdfImportedPage page = copy.getImportedPage(pdfReader, i);
                    copy.addPage(page);
                    document.close();
                } finally {
                    outputStream.close();
                }
                listFileSplited.add(outputPathFile);

                // Only files that exist on disk are passed to FileUtils to announce the change to
                // the file system.
                if (new File(outputPathFile).exists()) {
                    com.tallator.utils.UtilsApp.logView("Split success: " + outputPathFile);
                    FileUtils.notifyFileSystemChanged(outputPathFile, this);
                }
            }
            } finally {
                pdfReader.close();
            }

            // Success means at least one page file was written.
            if (listFileSplited.size() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Split file success");
                builder.setPositiveButton("OK", null);
                builder.show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Split file failed");
                builder.setPositiveButton("OK", null);
                builder.show();
            }

        } catch (Exception e) {
            com.tallator.utils.UtilsApp.logView("ERROR: " + e.toString());
        }
        return listFileSplited;
    }

    // Joins one "(_data LIKE '%.ext')" clause per extension with OR
    public static String buildDocSelection(Iterator<String> iterator) {
        // Every value gets a trailing OR; cutting after the last closing parenthesis drops the
        // final one, e.g. values pdf and PDF give (_data LIKE '%.pdf') OR (_data LIKE '%.PDF').
        StringBuilder builder = new StringBuilder();
        while (iterator.hasNext()) {
            builder.append("(_data LIKE '%." + iterator.next() + "') OR ");
        }
        return builder.substring(0, builder.lastIndexOf(")") + 1);
    }

    /**
     * Entry point for other screens; the action string must match a case in onCreate and action()
     * for this screen to do anything.
     */
    public static void startListPdfActivity(String action, Context context) {
        Intent intent = new Intent(context, ListPdfActivity.class);
        intent.putExtra("action", action);
        context.startActivity(intent);
    }

    /**
     * Runs the chosen tool on the file at currentPo; PDF-to-other conversions refuse encrypted
     * files, office-to-PDF conversions go straight to ConvertActivity, and edit records the file
     * in recent history before opening it.
     */
    public void action() {
        String pathFile = fileAdapter.getTag(currentPo);
        switch (action) {
            case "open" -> openDocument(pathFile);
            case "edit" -> {
                insertRecent(pathFile, "pdf");
                goToEdit(pathFile, true);
            }
            case "rotate" -> {
                // RotateActivity asks for the angle and writes the rotated copy.
                startActivity(new Intent(this, RotateActivity.class).putExtra("fileInputPath", pathFile));
            }
            case "pdfToJPG", "pdfToPPT", "pdfToWord", "pdfToExcel" -> {
                if (PDFUtils.isPDFEncrypted(pathFile, ListPdfActivity.this)) {
                    showDialogEncrypted();
                } else {
                    ConvertActivity.startConvertActivity(action, pathFile, ListPdfActivity.this);
                }
            }
            case "wordToPDF", "excelToPDF", "pptToPDF" -> ConvertActivity.startConvertActivity(action, pathFile, ListPdfActivity.this);
            case "compress" -> showDialogCompress(pathFile);
            case "removePassword", "addPassword" -> showGetPasswordDialog(pathFile, action);
            // Split runs at once without a dialog; the result dialog comes from splitPDF itself.
            case "split" -> splitPDF(pathFile);
        }           
    }
}
