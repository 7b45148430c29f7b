/*
 * Tests the recent-file lists on the home screen (listViewRecent) and on the History tab
 * (rcv_recent) against a JSON array of path and type entries kept under the key recent.
 * recordOpened writes that array into the preferences named by com.wang.avi's app_name string and
 * stored reads it back from the file named by app_name_final, so the assertions hold only while
 * both strings name the same file. Entries are recorded oldest first and both lists show them
 * newest first. list lays a RecyclerView out before names reads its rows, and sheet, rename and
 * editTextIn drive a row's action sheet and rename dialog.
 */
package com.tallator.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.document.manager.start.StartSupport;
import com.document.manager.testsupport.HomeFiles;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.privenex.polarisoffice6.OfficeLauncher;
import com.privenex.polarisoffice6.R;
import com.renterix.config.AdsTask;
import com.tallator.view.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Recent files: the History tab and the home screen's list show what OfficeLauncher recorded (key "recent" in the
 * prefs named by app_name), newest first, and open, share, rename and delete from them.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentFragmentTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private Application app;
    /**
     * plan.docx (300 bytes) is recorded first and modified earlier; notes.pdf (200 bytes) is
     * recorded last and modified later, so either order puts notes.pdf first.
     */
    private File older, newer;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StartSupport.setUp(app, storage.getRoot());
        StartSupport.grantStorage(app);
        // Static counter, reset so counts from earlier tests do not carry over.
        AdsTask.CountRecentFile = 0;
        older = HomeFiles.put(new File(storage.getRoot(), "plan.docx"), 300, 1_600_000_000_000L);
        newer = HomeFiles.put(new File(storage.getRoot(), "notes.pdf"), 200, 1_700_000_000_000L);
    }

    /** What OfficeLauncher.insertRecent writes after each open. */
    private void recordOpened(File... files) throws Exception {
        // Every entry gets the type word whatever its extension; commit writes synchronously, so a
        // MainActivity built right after reads the list.
        JSONArray list = new JSONArray();
        for (File file : files) list.put(new JSONObject().put("path", file.getAbsolutePath()).put("type", "word"));
        app.getSharedPreferences(app.getString(com.wang.avi.R.string.app_name), Context.MODE_PRIVATE).edit().putString("recent", list.toString()).commit();
    }

    /**
     * Throws JSONException when nothing is stored, because the default is an empty string, which
     * is not a JSON array.
     */
    private JSONArray stored() throws Exception {
        return new JSONArray(app.getSharedPreferences(app.getString(R.string.app_name_final), Context.MODE_PRIVATE).getString("recent", ""));
    }

    private MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * The History tab is the one behind the navigation_template item.
     */
    private static MainActivity history(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_template);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * A RecyclerView creates its child rows only when laid out, so it is measured and laid out at
     * a fixed 360 by 640 before children are read.
     */
    private static RecyclerView list(MainActivity main, int listId) {
        RecyclerView list = main.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 640);
        return list;
    }

    /**
     * Reads the visible name of each laid-out row, in screen order.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(((TextView) list.getChildAt(i).findViewById(R.id.sample_item_name)).getText().toString());
        return names;
    }

    /**
     * Lays the list out first so the row exists, then opens its action sheet through the more icon
     * and returns it.
     */
    private static BottomSheetDialog sheet(MainActivity main, int listId, int position) {
        list(main, listId).getChildAt(position).findViewById(R.id.imgMore).performClick();
        return (BottomSheetDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Types into the first EditText of the latest dialog, presses the positive button and idles so
     * the rename and list update run.
     */
    private static void rename(String name) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editTextIn(dialog.getWindow().getDecorView()).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first: the first EditText in child order, or null.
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

    @Test
    public void homeAndHistoryShowTheOpenedFilesNewestFirst() throws Exception {
        recordOpened(older, newer);
        MainActivity main = home();
        // Recorded as older then newer, shown as notes.pdf then plan.docx.
        assertEquals(Arrays.asList("notes.pdf", "plan.docx"), names(list(main, R.id.listViewRecent)));
        history(main);
        assertEquals(Arrays.asList("notes.pdf", "plan.docx"), names(list(main, R.id.rcv_recent)));
        // With entries present the empty-history notice is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.tv_no_history).getVisibility());
    }

    @Test
    public void historyShownShowsAFileOpenedMeanwhile() throws Exception {
        // History is already showing when the open is recorded.
        MainActivity main = history(home());
        // OfficeLauncher.processOpen records the file it opens, for another app's open too
        Robolectric.buildActivity(OfficeLauncher.class, new Intent(app, OfficeLauncher.class)).get().insertRecent(older.getAbsolutePath(), "word");
        // Idling lets the History list on screen pick up the new entry without a restart.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("plan.docx"), names(list(main, R.id.rcv_recent)));
    }

    @Test
    public void aFileThatIsGoneDropsOutOfTheHomeList() throws Exception {
        recordOpened(older, newer);
        // The file is deleted before the home screen starts.
        assertTrue(newer.delete());
        MainActivity main = home();
        assertEquals(Arrays.asList("plan.docx"), names(list(main, R.id.listViewRecent)));
        // Loading the home list also drops the absent file's entry from the stored array, leaving
        // one.
        assertEquals(1, stored().length());
    }

    @Test
    public void withNothingOpenedBothListsAreEmpty() {
        MainActivity main = home();
        // With no record the home list is hidden entirely.
        assertEquals(View.GONE, main.findViewById(R.id.listViewRecent).getVisibility());
        history(main);
        assertEquals(0, list(main, R.id.rcv_recent).getAdapter().getItemCount());
        // The History tab shows its empty notice over an empty adapter.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_no_history).getVisibility());
    }

    @Test
    public void historyOpensAFileThroughOfficeApi() throws Exception {
        recordOpened(older, newer);
        MainActivity main = history(home());
        // Row 1 is plan.docx, the older entry.
        list(main, R.id.rcv_recent).getChildAt(1).performClick();
        Intent open = HomeFiles.officeLauncherStartedBy(main);
        // Opened as a cache-directory copy, with Raw-path keeping the original path.
        assertEquals(new File(main.getCacheDir(), "plan.docx").getAbsolutePath(), open.getStringExtra("key_filename"));
        assertEquals(older.getAbsolutePath(), main.getSharedPreferences("Raw-path", Context.MODE_PRIVATE).getString("Raw-path", ""));
    }

    @Test
    public void historySheetSharesRenamesAndDeletesEntries() throws Exception {
        recordOpened(older, newer);
        MainActivity main = history(home());

        sheet(main, R.id.rcv_recent, 0).findViewById(R.id.layoutShare).performClick();
        // Row 0 is notes.pdf; the chooser's inner ACTION_SEND carries its uri.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("notes.pdf", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());

        sheet(main, R.id.rcv_recent, 1).findViewById(R.id.layoutRename).performClick();
        // Renaming row 1, plan.docx, to plan2 keeps the .docx extension.
        rename("plan2");
        File renamed = new File(storage.getRoot(), "plan2.docx");
        assertTrue(renamed.exists());
        assertFalse(older.exists());
        // Index 0 of the stored array is the older entry, now holding the new path; display order
        // is unchanged.
        assertEquals(renamed.getAbsolutePath(), stored().getJSONObject(0).getString("path"));
        assertEquals(Arrays.asList("notes.pdf", "plan2.docx"), names(list(main, R.id.rcv_recent)));

        sheet(main, R.id.rcv_recent, 0).findViewById(R.id.layoutDelete).performClick();
        // Deleting row 0, notes.pdf, removes its entry, leaving only the renamed file.
        assertEquals(1, stored().length());
        assertEquals(renamed.getAbsolutePath(), stored().getJSONObject(0).getString("path"));
        assertEquals(Arrays.asList("plan2.docx"), names(list(main, R.id.rcv_recent)));
    }

    @Test
    public void aRenameOntoAnotherFileKeepsBothAndTheEntry() throws Exception {
        // report.docx already exists with 100 bytes.
        File other = HomeFiles.put(new File(storage.getRoot(), "report.docx"), 100, 1_500_000_000_000L);
        recordOpened(older, newer);
        MainActivity main = history(home());
        sheet(main, R.id.rcv_recent, 1).findViewById(R.id.layoutRename).performClick();
        // Renaming plan.docx onto report is refused: both files stay, report.docx keeps its 100
        // bytes and the entry keeps the old path.
        rename("report");
        assertTrue(older.exists());
        assertEquals(100, other.length());
        assertEquals(older.getAbsolutePath(), stored().getJSONObject(0).getString("path"));
    }

    @Test
    public void homeListOpensRenamesAndDeletesEntries() throws Exception {
        recordOpened(older, newer);
        MainActivity main = home();

        // A click on a home row opens it the same way, as a cache-directory copy.
        list(main, R.id.listViewRecent).getChildAt(0).performClick();
        assertEquals(new File(main.getCacheDir(), "notes.pdf").getAbsolutePath(), HomeFiles.officeLauncherStartedBy(main).getStringExtra("key_filename"));

        sheet(main, R.id.listViewRecent, 1).findViewById(R.id.layoutRename).performClick();
        rename("plan2");
        File renamed = new File(storage.getRoot(), "plan2.docx");
        assertTrue(renamed.exists());
        // The home sheet updates the same stored entry as the History sheet does.
        assertEquals(renamed.getAbsolutePath(), stored().getJSONObject(0).getString("path"));
        assertEquals(Arrays.asList("notes.pdf", "plan2.docx"), names(list(main, R.id.listViewRecent)));

        sheet(main, R.id.listViewRecent, 0).findViewById(R.id.layoutDelete).performClick();
        // Delete from the home list removes both the entry and the row.
        assertEquals(1, stored().length());
        assertEquals(Arrays.asList("plan2.docx"), names(list(main, R.id.listViewRecent)));
    }
}
