/*
 * Static helpers shared by the PDF tool tests: iText writes and reads PDFs, while Robolectric
 * drives the main looper for list taps, waits and dialog checks. Helpers that touch the UI run
 * pending main-thread work themselves, so callers see its effects without idling the looper.
 */
package com.tallator.pdftool;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.tallator.pdftool.activity.ListPdfActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** What the PDF tool tests share: making PDFs, running a list action on a file, waiting for background work. */
final class PdfToolTesting {

    /**
     * Only static helpers; no instances.
     */
    private PdfToolTesting() {
    }

    /** A PDF with one page a text. */
    static File makePdf(File file, String... pages) throws Exception {
        // Creates missing parent folders so the writer can open the file.
        file.getParentFile().mkdirs();
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        for (int i = 0; i < pages.length; i++) {
            // A new page before every text but the first, so three texts give three pages.
            if (i > 0) document.newPage();
            document.add(new Paragraph(pages[i]));
        }
        document.close();
        return file;
    }

    static int pageCount(File pdf) throws Exception {
        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        try {
            return reader.getNumberOfPages();
        } finally {
            // The reader is closed even when reading fails.
            reader.close();
        }
    }

    static String text(File pdf, int page) throws Exception {
        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        try {
            // Page numbers start at 1, as the callers' text(output, 1) relies on.
            return PdfTextExtractor.getTextFromPage(reader, page);
        } finally {
            reader.close();
        }
    }

    /** Runs main-thread work until the condition holds (background tasks and servers run meanwhile). */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Gives up after 30 seconds. Each round runs main-thread work, checks the condition, then
        // sleeps 20 ms so background threads and servers can progress.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    static ListPdfActivity listFor(String action) {
        // The action extra selects which operation the list runs on the tapped file.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListPdfActivity.class).putExtra("action", action);
        return Robolectric.buildActivity(ListPdfActivity.class, intent).setup().get();
    }

    /** Taps the row of the file in a list of MediaStore rows. */
    static void tapRow(AdapterView<?> list, File file) {
        // Runs pending work first so the adapter has its rows.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Cursor cursor = (Cursor) list.getAdapter().getItem(i);
            // Rows are cursors; the file is matched by comparing its absolute path with the DATA
            // column.
            if (file.getAbsolutePath().equals(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)))) {
                // Clicks without a row view, passing the row's id; the looper then runs whatever
                // the click posted.
                list.performItemClick(null, i, list.getItemIdAtPosition(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails when no row's path matches.
        throw new AssertionError(file + " is not listed");
    }

    /** Runs the list action on the file, as a tap on its row does. */
    static ListPdfActivity runAction(String action, File file) {
        ListPdfActivity activity = listFor(action);
        tapRow((AdapterView<?>) activity.findViewById(com.privenex.polarisoffice6.R.id.listView), file);
        return activity;
    }

    static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless a dialog exists and is still showing.
        assertTrue("a dialog shows", dialog != null && dialog.isShowing());
        return dialog;
    }

    /** The texts of the dialog's views, joined. */
    static String dialogText(Dialog dialog) {
        StringBuilder text = new StringBuilder();
        // Walks the whole window from its decor view.
        collect(dialog.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // Buttons extend TextView, so their labels are collected too, each followed by a newline.
        if (view instanceof TextView) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), text);
        }
    }

    /**
     * Builds the activity from the intent and runs it through create, start and resume.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }
}
