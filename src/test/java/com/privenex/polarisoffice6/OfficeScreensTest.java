/*
 * Opens viewers for generated files through ViewerTestSupport and follows their action-bar menus
 * into the office screens. From a Word viewer it reaches tracked-changes settings, from a PDF
 * viewer go-to-page and the bookmark list, and from a sheet viewer file information. makeFile
 * writes four bytes under a name, and makePdfWithBookmarks builds a real three-page PDF with
 * iText. Screens started for a result are started through the same support, and their result
 * intent is handed back to the viewer with receiveResult. The PDF checks compare both the rows
 * shown and the bookmarks the engine reports.
 */
package com.privenex.polarisoffice6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfAction;
import com.itextpdf.text.pdf.PdfDestination;
import com.itextpdf.text.pdf.PdfOutline;
import com.itextpdf.text.pdf.PdfWriter;
import com.privenex.component.FileInfoEditActivity;
import com.privenex.document.extension.actionbar.PhViewActionBar;
import com.privenex.document.pdf.PdfBookmarkActivity;
import com.privenex.document.pdf.PdfBookmarkDragNDropListView;
import com.privenex.document.viewer.RtfViewerActionBar;
import com.privenex.document.word.PolarisBaseActivity;
import com.privenex.document.word.TraceSettingsActivity;
import com.privenex.engine.api.trace.TraceAPI;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The viewers' action bars and the office screens they lead to: tracked changes settings, PDF
 * bookmarks and file information, each opened from a viewer opened behind the licence check.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficeScreensTest {

    /**
     * The rule supplies the storage folder and the record of started activities that start works
     * from.
     */
    @Rule
    public ViewerTestSupport viewers = new ViewerTestSupport();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs pending main-looper work, such as dialog handlers, before results are read.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The viewer OfficeLauncher.processOpen starts for the file, started and loaded. */
    private Activity openViewer(File file) throws Exception {
        return start(ViewerTestSupport.processOpen(file.getAbsolutePath(), -1));
    }

    /**
     * The result takes its type from the assignment target, so a screen of the wrong type fails at
     * the caller.
     */
    private <T extends Activity> T start(Intent intent) throws Exception {
        return ViewerTestSupport.start(intent, viewers.started);
    }

    private static EvBaseViewerFragment viewerOf(Activity activity) {
        // Relies on the activity being a PolarisBaseActivity whose main fragment is the viewer;
        // anything else fails the casts.
        return (EvBaseViewerFragment) ((PolarisBaseActivity) activity).getMainFragment();
    }

    /**
     * Writes four bytes under name in storage; the file-information test expects that size, shown
     * as (4).
     */
    private File makeFile(String name) throws IOException {
        File file = new File(viewers.storage, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {'P', 'K', 3, 4});
        }
        return file;
    }

    /** Clicks the viewer's right menu button, then its item nId. */
    private void rightMenu(Activity viewer, int nId) {
        viewer.findViewById(R.id.actionbar_right_menu).performClick();
        // The menu shows in a popup, so its items are looked up in the application's latest popup
        // window rather than in the activity.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View item = popup.getContentView().findViewById(nId);
        // A missing item fails with its id in the message instead of a NullPointerException on the
        // click.
        assertNotNull("menu item " + nId, item);
        item.performClick();
    }

    @Test
    public void viewersShowTheirActionBar() throws Exception {
        Activity word = openViewer(makeFile("report.docx"));
        TextView title = (TextView) word.findViewById(R.id.actionbar_title);
        assertEquals("report.docx", title.getText().toString());
        assertTrue(title.isShown());
        assertTrue(viewerOf(word).getActionBar().isShow());

        Activity rtf = openViewer(makeFile("letter.rtf"));
        PhViewActionBar bar = (PhViewActionBar) viewerOf(rtf).getActionBar();
        // An rtf file gets the rtf action bar inside the generic view bar, titled with the file
        // name.
        assertTrue(bar.getActionbar() instanceof RtfViewerActionBar);
        assertEquals("letter.rtf", bar.getTitle());
        // the rtf bar's right menu: page move and view settings
        rtf.findViewById(R.id.actionbar_right_menu).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertNotNull(menu.findViewById(297));
        assertNotNull(menu.findViewById(121));
    }

    @Test
    public void trackedChangesSettingsFromTheWordViewer() throws Exception {
        Activity word = openViewer(makeFile("review.docx"));
        // Item 122 starts the settings screen for a result, read back through
        // ShadowActivityResult.
        rightMenu(word, 122);
        ShadowActivityResult request = new ShadowActivityResult(word);
        assertEquals(TraceSettingsActivity.class.getName(), request.intent.getComponent().getClassName());

        TraceSettingsActivity settings = start(request.intent);
        assertEquals(app.getString(R.string.dm_word_trace_settings),
                ((TextView) settings.findViewById(R.id.title_actionbar_title)).getText().toString());
        // the engine shows all markup, memos and insertions
        assertEquals(R.id.all_show, ((RadioGroup) settings.findViewById(R.id.for_review_group)).getCheckedRadioButtonId());
        // Choosing no markup, switching memos off and confirming finishes the screen with
        // REVIEW_MODE 1, MEMO_SHOW false and INSERT_AND_DELETE true.
        settings.findViewById(R.id.all_not_show).performClick();
        settings.findViewById(R.id.memo).performClick();
        settings.findViewById(R.id.title_actionbar_check).performClick();
        assertTrue(settings.isFinishing());
        Intent result = shadowOf(settings).getResultIntent();
        assertEquals(1, result.getIntExtra("REVIEW_MODE", -1));
        assertFalse(result.getBooleanExtra("MEMO_SHOW", true));
        assertTrue(result.getBooleanExtra("INSERT_AND_DELETE", false));

        // Handing the result to the viewer applies it to TraceAPI, where REVIEW_MODE 1 reads back
        // as NO_MARKUP.
        shadowOf(word).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals(TraceAPI.TRACE_MODE.NO_MARKUP, TraceAPI.getInstance().getTraceMode());
        assertFalse(TraceAPI.getInstance().isReviewMemo());
        assertTrue(TraceAPI.getInstance().isInsertAndDelete());
    }

    /** A 3-page PDF with the outline One (p.1) > One.a (p.2), Two (p.3), Site (a web address). */
    private File makePdfWithBookmarks() throws Exception {
        File file = new File(viewers.storage, "guide.pdf");
        Document doc = new Document();
        PdfWriter writer = PdfWriter.getInstance(doc, new FileOutputStream(file));
        doc.open();
        for (int i = 1; i <= 3; i++) {
            // iText starts the first page on open, so only pages 2 and 3 call newPage, giving
            // exactly 3 pages.
            if (i > 1)
                doc.newPage();
            doc.add(new Paragraph("page " + i));
        }
        PdfOutline root = writer.getRootOutline();
        // Local targets use page numbers from 1 and fit the whole page; One.a is a child of One,
        // and Site carries a URI action instead of a page.
        PdfOutline one = new PdfOutline(root, PdfAction.gotoLocalPage(1, new PdfDestination(PdfDestination.FIT), writer), "One");
        new PdfOutline(one, PdfAction.gotoLocalPage(2, new PdfDestination(PdfDestination.FIT), writer), "One.a");
        new PdfOutline(root, PdfAction.gotoLocalPage(3, new PdfDestination(PdfDestination.FIT), writer), "Two");
        new PdfOutline(root, new PdfAction("https://example.org/"), "Site");
        doc.close();
        return file;
    }

    /**
     * Reads every row's title in adapter order; the expected lists show children right after their
     * parent.
     */
    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            out.add(((com.privenex.document.pdf.PdfTreeElement) list.getAdapter().getItem(i)).getTitle());
        return out;
    }

    /**
     * The count sizes the array that the list call then fills for the same first argument, 0;
     * One.a never appears in these results, so they hold the top level only.
     */
    private static List<String> engineRoots() {
        int n = EvInterface.getInterface().IGetPDFBookmarkCount(0);
        EV.PDF_BOOKMARK_LIST_ITEM[] items = new EV.PDF_BOOKMARK_LIST_ITEM[n];
        EvInterface.getInterface().IGetPDFBookmarkList(0, n, items);
        List<String> out = new ArrayList<>();
        for (EV.PDF_BOOKMARK_LIST_ITEM item : items)
            out.add(item.szTitle);
        return out;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // One event at the current uptime with no meta state; it is recycled after dispatch
        // because obtain takes events from a shared pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void goToPageTurnsOnlyToAPageThatIsThere() throws Exception {
        Activity pdf = openViewer(makePdfWithBookmarks());
        // Page 3 exists and 7 is past the end of the 3-page file; both leave the view on page 3
        // and back in normal mode.
        for (String page : new String[] {"3", "7"}) {
            rightMenu(pdf, 297);
            assertEquals(PhBaseDefine.PhActionMode.PAGE_MOVE, viewerOf(pdf).getActionMode());
            // The go-to-page item opens a dialog whose first child is the page field.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setText(page);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(PhBaseDefine.PhActionMode.NORMAL, viewerOf(pdf).getActionMode());
            assertEquals(3, EvInterface.getInterface().IGetConfig().nCurPage);
        }
        // The last dialog is the out-of-range notice for 7, formatted with both arguments 3 for
        // the 3-page file.
        assertEquals(app.getString(R.string.dm_page_move_range, 3, 3), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void pdfBookmarksListRenameReorderDeleteAndGoTo() throws Exception {
        Activity pdf = openViewer(makePdfWithBookmarks());
        // Item 123 starts the bookmark screen for a result.
        rightMenu(pdf, 123);
        Intent request = shadowOf(pdf).getNextStartedActivityForResult().intent;
        assertEquals(PdfBookmarkActivity.class.getName(), request.getComponent().getClassName());

        PdfBookmarkActivity screen = start(request);
        PdfBookmarkDragNDropListView list = (PdfBookmarkDragNDropListView) screen.findViewById(R.id.toc_list_view);
        // All four outline entries are listed, with the child One.a right after its parent.
        assertEquals(List.of("One", "One.a", "Two", "Site"), titles(list));

        // reorder: drag Two by its handle onto One
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // The measure above and this layout give the rows real positions; the drag below needs
        // them to hit a row.
        list.layout(0, 0, 480, 800);
        View two = list.getChildAt(2);
        View handle = two.findViewById(R.id.pdf_toc_item_drag);
        float x = handle.getLeft() + handle.getWidth() / 2f;
        // Pressing the handle of row 2, Two, starts the drag; the move and release 5 pixels below
        // the top of row 0 drop it on One.
        touch(list, MotionEvent.ACTION_DOWN, x, two.getTop() + two.getHeight() / 2f);
        touch(list, MotionEvent.ACTION_MOVE, 10, list.getChildAt(0).getTop() + 5);
        touch(list, MotionEvent.ACTION_UP, 10, list.getChildAt(0).getTop() + 5);
        // The drop puts Two ahead of One at the engine's top level, while the list keeps One.a
        // under One.
        assertEquals(List.of("Two", "One", "Site"), engineRoots());
        assertEquals(List.of("Two", "One", "One.a", "Site"), titles(list));

        // delete mode: a tap renames
        screen.findViewById(R.id.title_actionbar_check).performClick();
        // After the check button the list is in delete mode, where tapping row 1, One, opens the
        // rename dialog.
        list.performItemClick(list.getChildAt(1), 1, 1);
        idle();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.rename_bookmark_edit)).setText("First");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The rename changes One's engine title to First in place.
        assertEquals(List.of("Two", "First", "Site"), engineRoots());

        // check Site and delete it
        list.layout(0, 0, 480, 800);
        // Laid out again after the rename, row 3 is Site, whose check box is clicked.
        list.getChildAt(3).findViewById(R.id.pdf_toc_item_check).performClick();
        // The title counts the checked rows, 1 here.
        assertEquals(String.format(app.getString(R.string.fm_msg_item_select_plural), 1),
                ((TextView) screen.findViewById(R.id.title_actionbar_title)).getText().toString());
        // The second check button deletes the checked bookmark, after which the engine reports the
        // PDF as changed.
        screen.findViewById(R.id.title_actionbar_check2).performClick();
        assertEquals(List.of("Two", "First"), engineRoots());
        assertTrue(EvInterface.getInterface().IPDFUpdated());


        // opened again: a tap goes to the bookmark's page and closes the list
        PdfBookmarkActivity again = start(request);
        PdfBookmarkDragNDropListView list2 = (PdfBookmarkDragNDropListView) again.findViewById(R.id.toc_list_view);
        list2.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list2.layout(0, 0, 480, 800);
        // The same request intent opens a new screen showing the saved order; row 0 is Two, whose
        // target is page 3, so the view turns there and the list closes.
        list2.performItemClick(list2.getChildAt(0), 0, 0);
        assertEquals(3, EvInterface.getInterface().IGetConfig().nCurPage);
        assertTrue(again.isFinishing());
    }

    @Test
    public void informationFromTheViewersFileMenu() throws Exception {
        File file = makeFile("plan.xlsx");
        Activity sheet = openViewer(file);
        sheet.findViewById(R.id.actionbar_save).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.actionbar_file_listview);
        // The information row is found by its string; info stays -1 when no row matches, which the
        // next assertion catches.
        int info = -1;
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (app.getString(R.string.cm_information).equals(menu.getAdapter().getItem(i)))
                info = i;
        }
        assertTrue(info >= 0);
        menu.performItemClick(null, info, info);
        Intent intent = shadowOf(sheet).getNextStartedActivity();
        assertEquals(FileInfoEditActivity.class.getName(), intent.getComponent().getClassName());

        Activity infoScreen = start(intent);
        // Each value is followed by a no-break space.
        assertEquals("plan.xlsx\u00a0", value(infoScreen, R.id.dv_info_name));
        assertEquals(app.getString(R.string.fm_property_type_xlsx) + "\u00a0", value(infoScreen, R.id.dv_info_type));
        // The size row includes the byte count in brackets, 4 for the file makeFile wrote.
        assertTrue(value(infoScreen, R.id.dv_info_size).contains("(4)"));
        assertEquals(app.getString(R.string.fm_property_attr_writable) + "\u00a0", value(infoScreen, R.id.dv_info_attributes));
    }

    /**
     * Reads the value text inside the row with id rowId.
     */
    private static String value(Activity activity, int rowId) {
        return ((TextView) activity.findViewById(rowId).findViewById(R.id.file_info_item_value)).getText().toString();
    }

    /** The last activity started for a result. */
    private static class ShadowActivityResult {
        final Intent intent;

        ShadowActivityResult(Activity activity) {
            intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        }
    }
}
