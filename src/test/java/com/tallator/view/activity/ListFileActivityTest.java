/*
 * Checks the per-type file list reached from the home screen, under Robolectric with a temporary
 * folder as storage. setUp builds a MainActivity; tile clicks one of its type tiles, confirms the
 * started intent targets ListFileActivity and builds that activity from the same intent, so
 * whatever the tile put in the intent reaches the list. names reads the adapter's path tags in
 * display order, while shownNames lays the ListView out and reads the row text a user sees;
 * clickRow, findEditText and editTextIn drive row clicks and dialogs. Each test seeds its files
 * before calling tile, since the list is read right after the activity starts.
 */
package com.tallator.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.document.manager.start.StartSupport;
import com.document.manager.testsupport.HomeFiles;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.privenex.polarisoffice6.R;
import com.renterix.config.AdsTask;
import com.solsatro.RateAppView;
import com.tallator.adapter.FileAdapter;
import com.tallator.pdftool.utility.Utils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** Files by type: the home tiles, the list, its sort, the open path and the row sheet. */
@RunWith(RobolectricTestRunner.class)
public class ListFileActivityTest {
    /**
     * A fresh folder per test, handed to StartSupport.setUp as the storage root; HomeFiles writes
     * the test files into it and it is deleted after each test.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private MainActivity main;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        StartSupport.setUp(app, storage.getRoot());
        StartSupport.grantStorage(app);
        // Both counters are static, so they would keep values from earlier tests unless reset; the
        // rate-prompt test counts its two opens from zero.
        ListFileActivity.CountOpenFile = 0;
        AdsTask.CountHomeFile = 0;
        // setup() takes the home activity through create, start and resume; idling the main looper
        // then runs work it posted, so its tiles are ready to click.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the controller rather than the activity so a test can drive the lifecycle, as the
     * rate-prompt test does with pause and resume. The idle after setup lets any loading the list
     * posted to the main looper finish before the caller reads the adapter.
     */
    private ActivityController<ListFileActivity> tile(int tileId) {
        main.findViewById(tileId).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ListFileActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ListFileActivity> controller = Robolectric.buildActivity(ListFileActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static ListView list(ListFileActivity activity) {
        return activity.findViewById(R.id.listView);
    }

    /**
     * Treats each adapter tag as a path and keeps only the file name, in adapter order, so the
     * result reflects the current sort; a tag ending in /beta.pdf gives beta.pdf.
     */
    private static List<String> names(ListFileActivity activity) {
        FileAdapter adapter = (FileAdapter) list(activity).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) names.add(new File(adapter.getTag(i)).getName());
        return names;
    }

    /**
     * Uses the child at the same index as the adapter position, which holds while the list shows
     * its first row at the top, as it does right after setup.
     */
    private static void clickRow(ListFileActivity activity, int position) {
        ListView list = list(activity);
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    }

    @Test
    public void eachTileListsTheFilesOfItsType() throws Exception {
        // putEach writes an alpha and a beta file per extension; the default order puts beta
        // first, matching the newest-first date order checked in the sort test.
        HomeFiles.putEach(storage.getRoot(), "doc", "docx", "xlsx", "pptx", "pdf", "txt");
        List<String> word = names(tile(R.id.layout_word).get());
        // The Word tile lists both .doc and .docx, and the order between the two beta files, and
        // between the two alpha files, is not fixed, so each pair is compared as a set.
        assertEquals(new HashSet<>(Arrays.asList("beta.doc", "beta.docx")), new HashSet<>(word.subList(0, 2)));
        assertEquals(new HashSet<>(Arrays.asList("alpha.doc", "alpha.docx")), new HashSet<>(word.subList(2, 4)));
        assertEquals(Arrays.asList("beta.xlsx", "alpha.xlsx"), names(tile(R.id.layout_excel).get()));
        assertEquals(Arrays.asList("beta.pptx", "alpha.pptx"), names(tile(R.id.layout_ppt).get()));
        assertEquals(Arrays.asList("beta.pdf", "alpha.pdf"), names(tile(R.id.layout_pdf).get()));
        assertEquals(Arrays.asList("beta.txt", "alpha.txt"), names(tile(R.id.layout_txt).get()));
    }

    @Test
    public void anEmptyStorageListsNothing() {
        ListFileActivity activity = tile(R.id.layout_pdf).get();
        // An empty root still gives an adapter, just with zero rows.
        assertEquals(0, list(activity).getAdapter().getCount());
    }

    @Test
    public void sortingByNameDateAndSizeChangesTheOrder() throws Exception {
        // Sizes 100, 300 and 200 with increasing modification times make each sort give a
        // different order.
        HomeFiles.put(new File(storage.getRoot(), "b.docx"), 100, 1_500_000_000_000L);
        HomeFiles.put(new File(storage.getRoot(), "a.docx"), 300, 1_600_000_000_000L);
        HomeFiles.put(new File(storage.getRoot(), "c.doc"), 200, 1_700_000_000_000L);
        ListFileActivity activity = tile(R.id.layout_word).get();
        // The default is newest first: c.doc (1_700_000_000_000) before a.docx before b.docx.
        assertEquals(Arrays.asList("c.doc", "a.docx", "b.docx"), names(activity));

        // The filter icon has to be clicked before each radio button to bring the sort choices
        // back.
        activity.findViewById(R.id.ic_filter).performClick();
        activity.findViewById(R.id.radio_btn_name).performClick();
        // By name, ascending.
        assertEquals(Arrays.asList("a.docx", "b.docx", "c.doc"), names(activity));

        activity.findViewById(R.id.ic_filter).performClick();
        activity.findViewById(R.id.radio_btn_size).performClick();
        // By size, ascending: b.docx 100, c.doc 200, a.docx 300.
        assertEquals(Arrays.asList("b.docx", "c.doc", "a.docx"), names(activity));

        activity.findViewById(R.id.ic_filter).performClick();
        activity.findViewById(R.id.radio_btn_date).performClick();
        // Choosing date restores the starting order.
        assertEquals(Arrays.asList("c.doc", "a.docx", "b.docx"), names(activity));
    }

    @Test
    public void aClickOpensTheFileOnceThroughOfficeApi() throws Exception {
        File original = HomeFiles.put(new File(storage.getRoot(), "report.xlsx"), 500, 1_600_000_000_000L);
        ListFileActivity activity = tile(R.id.layout_excel).get();
        // The single row is report.xlsx.
        clickRow(activity, 0);

        Intent open = HomeFiles.officeLauncherStartedBy(activity);
        // The file is not opened in place: key_filename names a copy under the cache directory
        // with the same name and the original's 500 bytes.
        File copy = new File(open.getStringExtra("key_filename"));
        assertEquals(new File(activity.getCacheDir(), "report.xlsx"), copy);
        assertEquals(500, copy.length());
        // Raw-path keeps the original's path and New-path the copy's, each in its own preferences
        // file under a key of the same name.
        assertEquals(original.getAbsolutePath(), activity.getSharedPreferences("Raw-path", Context.MODE_PRIVATE).getString("Raw-path", ""));
        assertEquals(copy.getAbsolutePath(), activity.getSharedPreferences("New-path", Context.MODE_PRIVATE).getString("New-path", ""));
        // Nothing else is queued after the launcher intent, so one click opens the file once.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theRatePromptShowsAfterTheSecondOpen() throws Exception {
        HomeFiles.putEach(storage.getRoot(), "pdf");
        ActivityController<ListFileActivity> controller = tile(R.id.layout_pdf);
        clickRow(controller.get(), 0);
        // Pausing and resuming mimics returning from the opened file; the prompt is checked only
        // after resume.
        controller.pause().resume();
        // After one open no RateAppView fragment has been added.
        assertFalse(controller.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RateAppView));
        clickRow(controller.get(), 1);
        controller.pause().resume();
        // Idling lets any pending fragment transaction commit before the fragment list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RateAppView));
    }

    @Test
    public void theRowSheetSharesRenamesAndDeletesAFile() throws Exception {
        HomeFiles.putEach(storage.getRoot(), "pptx");
        ListFileActivity activity = tile(R.id.layout_ppt).get();
        ListView list = list(activity);

        // Row 0 is beta.pptx, the newer file; its more icon opens a bottom sheet of actions.
        list.getChildAt(0).findViewById(R.id.imgMore).performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.layoutShare).performClick();
        // Share goes through a chooser wrapping an ACTION_SEND whose EXTRA_STREAM uri ends with
        // the file's name.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("beta.pptx", stream.getLastPathSegment());

        sheet.findViewById(R.id.layoutRename).performClick();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = findEditText(rename);
        // The rename field is prefilled with the name without its extension, and the new name gets
        // .pptx back, so beta becomes gamma.pptx.
        assertEquals("beta", name.getText().toString());
        name.setText("gamma");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(storage.getRoot(), "beta.pptx").exists());
        assertTrue(new File(storage.getRoot(), "gamma.pptx").exists());
        // A successful rename also dismisses the sheet.
        assertFalse(sheet.isShowing());
        // the media scanner's notice reaches the list: the row shows the new name
        assertEquals(Arrays.asList("gamma.pptx", "alpha.pptx"), shownNames(list));

        // Row 1 is alpha.pptx; delete acts straight from the sheet with no confirming dialog, and
        // the row leaves the list.
        list.getChildAt(1).findViewById(R.id.imgMore).performClick();
        ((BottomSheetDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.layoutDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(storage.getRoot(), "alpha.pptx").exists());
        assertEquals(Arrays.asList("gamma.pptx"), shownNames(list));
    }

    @Test
    public void aRenameOntoAnotherFileKeepsBoth() throws Exception {
        HomeFiles.putEach(storage.getRoot(), "pptx");
        ListFileActivity activity = tile(R.id.layout_ppt).get();
        list(activity).getChildAt(0).findViewById(R.id.imgMore).performClick();
        ((BottomSheetDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.layoutRename).performClick();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        // Renaming beta.pptx to alpha while alpha.pptx exists leaves both files and shows the
        // file-exists toast instead.
        findEditText(rename).setText("alpha");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(storage.getRoot(), "beta.pptx").exists());
        assertTrue(new File(storage.getRoot(), "alpha.pptx").exists());
        assertEquals(activity.getString(R.string.filemanager_file_exist_error_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sizesOfAGigabyteOrMoreShowInGb() {
        // 3L << 29 is 1,610,612,736 bytes, or 1.5 × 1024³, so it reads 1.5 GB in 1024-based units.
        assertEquals("1.5 GB", Utils.buildTextFileSize(3L << 29));
    }

    /**
     * Measures at 480 by 800 pixels and lays out so the ListView rebuilds its child rows from
     * current adapter data, then reads each row's visible name; only rows that fit the height are
     * counted, which is ample for the two rows here.
     */
    private static List<String> shownNames(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            names.add(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.txtFileName)).getText().toString());
        return names;
    }

    /**
     * Fails with an assertion, rather than a later null pointer, when the dialog holds no
     * EditText.
     */
    private static EditText findEditText(AlertDialog dialog) {
        EditText found = editTextIn(dialog.getWindow().getDecorView());
        assertNotNull(found);
        return found;
    }

    /**
     * Depth-first search of the view tree: returns the first EditText in child order, or null when
     * a branch has none.
     */
    private static EditText editTextIn(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editTextIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
