/*
 * Robolectric tests that start each document viewer from the intent ViewerTestSupport.processOpen
 * gets out of OfficeLauncher, then drive the running screen and check the result. The
 * ViewerTestSupport rule gives every test its own granted storage folder and sets
 * SampleLauncher.isOpenFromApp to true. After each test it destroys, newest first, every
 * controller added to its started list, finishes the current viewer and clears the engine
 * listener. Tests press Back or action-bar buttons and answer dialogs, idle the main looper so
 * posted work runs, and then read engine state through the static EvInterface.getInterface().
 */
package com.privenex.polarisoffice6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.privenex.polarisoffice6.ViewerTestSupport.processOpen;
import static com.privenex.polarisoffice6.ViewerTestSupport.start;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.privenex.document.function.save.SaveAsEditActivity;
import com.privenex.document.word.PolarisBaseActivity;
import com.privenex.document.text.TextOpenFileList;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EngineTestDoc;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.api.OfficeAPI;
import com.tallator.SampleLauncher;
import com.tallator.view.activity.HwpActivity2;
import com.tallator.view.activity.MainActivity;
import com.tallator.view.activity.PPTActivity2;
import com.tallator.view.activity.PdfActivity2;
import com.tallator.view.activity.RtfActivity2;
import com.tallator.view.activity.SheetActivity2;
import com.tallator.view.activity.TextActivity2;
import com.tallator.view.activity.WordActivity2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The office viewers, started behind the licence check with the intent OfficeLauncher.processOpen
 * builds, and the open path's branches.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficeViewerTest {

    /**
     * Each test must add every controller it builds to viewers.started, as start() does, or that
     * screen is never torn down.
     */
    @Rule
    public ViewerTestSupport viewers = new ViewerTestSupport();

    /**
     * Robolectric's application, used here for string resources, the clipboard service and the
     * latest popup window.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes four fixed bytes, the same ones ViewerTestSupport.open writes, into a file in the
     * rule's storage folder, replacing any file of that name.
     */
    private File makeFile(String name) throws IOException {
        File file = new File(viewers.storage, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {'P', 'K', 3, 4});
        }
        return file;
    }

    /**
     * Throws ClassCastException unless the activity is a PolarisBaseActivity whose main fragment
     * is an EvBaseViewerFragment.
     */
    private static EvBaseViewerFragment viewerOf(Activity activity) {
        return (EvBaseViewerFragment) ((PolarisBaseActivity) activity).getMainFragment();
    }

    /** Each kind opens in the viewer its extension names, shows its page, and Back closes it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void extensionChoosesTheViewerThatOpensAndCloses() throws Exception {
        // Each row pairs a file name with the activity class its extension must start, so one test
        // opens all six kinds in turn.
        Object[][] kinds = {{"report.docx", WordActivity2.class}, {"table.xlsx", SheetActivity2.class}, {"slides.pptx", PPTActivity2.class},
                {"paper.pdf", PdfActivity2.class}, {"letter.rtf", RtfActivity2.class}, {"note.hwp", HwpActivity2.class}};
        for (Object[] kind : kinds) {
            EvBaseViewerFragment fragment = ViewerTestSupport.open(viewers.storage, (String) kind[0], viewers.started);
            Activity activity = fragment.getActivity();
            assertEquals(kind[1], activity.getClass());
            String path = new File(viewers.storage, (String) kind[0]).getAbsolutePath();
            // The path is rebuilt from storage and name because the launcher was given exactly
            // that absolute path.
            assertEquals(path, fragment.getDocInfo().getOpenPath());
            // the engine holds the path open for this viewer
            assertFalse(EvInterface.getInterface().CheckOpenedFileList(path));
            assertTrue(fragment.isLoadComplete());
            // the page shows: the screen view draws the engine's white page
            View page = fragment.getScreenView();
            // The bitmap takes the view's size, and the test's NATIVE graphics mode lets draw()
            // put real pixels into it. Only the centre pixel is read, for example (240, 400) for a
            // view 480 wide and 800 high.
            Bitmap shot = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
            page.draw(new Canvas(shot));
            assertEquals(Color.WHITE, shot.getPixel(page.getWidth() / 2, page.getHeight() / 2));

            // The document is unmodified, so Back finishes the screen at once with no save dialog.
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
        }
        // For a text file the test only checks which activity the intent names and does not start
        // it.
        assertEquals(TextActivity2.class.getName(), processOpen(makeFile("a.txt").getAbsolutePath(), -1).getComponent().getClassName());
        // No text viewer was started for a.txt, so its path is dropped from TextOpenFileList here
        // directly.
        TextOpenFileList.removeTextOpenPathList(new File(viewers.storage, "a.txt").getAbsolutePath());
    }

    @Test
    public void backFromOutsideTheAppGoesToMainActivity() throws Exception {
        // Overrides the true set by the rule's before(). With the flag false, Back also starts
        // MainActivity.
        SampleLauncher.isOpenFromApp = false;
        Activity activity = ViewerTestSupport.open(viewers.storage, "mail.docx", viewers.started).getActivity();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newDocumentOpensEmpty() throws Exception {
        // The file does not exist before the open. The last asserts check that saving creates it.
        File file = new File(viewers.storage, "New Document.docx");
        // Open type 1 makes processOpen put the path under key_new_file and add INTCMD 1, which
        // the next line reads back.
        Intent intent = processOpen(file.getAbsolutePath(), 1);
        assertEquals(1, intent.getIntExtra("INTCMD", -1));
        EvBaseViewerFragment fragment = viewerOf(start(intent, viewers.started));
        assertTrue(fragment.isLoadComplete());
        // A new document starts in edit mode, not view mode.
        assertFalse(fragment.isViewMode());
        assertFalse(EvInterface.getInterface().IDocumentModified_Editor());
        // saving the new document writes it, empty
        EvInterface.getInterface().ISaveDocument(file.getAbsolutePath(), 0);
        // Runs the work the save posted, so the file exists before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(file.isFile());
        assertEquals(0, file.length());
    }

    @Test
    public void barUndoesRedoesWritesFreelyAndSavesANewDocumentAs() throws Exception {
        // Opened as a new document (type 1), so Draft.docx has no file yet. That is why Save at
        // the end leads to SaveAsEditActivity.
        Activity activity = start(processOpen(new File(viewers.storage, "Draft.docx").getAbsolutePath(), 1), viewers.started);
        EvBaseViewerFragment fragment = viewerOf(activity);
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "Hello"));
        // 0x200 is the status bit InlineMenuTest names PASTE, so the tap's inline menu offers
        // Paste for the clipboard text.
        EngineTestDoc.select(1, 0x200);
        ViewerTestSupport.tap(fragment.getScreenView(), 200, 320);
        ViewerTestSupport.clickPopup("Paste");
        assertEquals("Hello", EngineTestDoc.text());

        activity.findViewById(R.id.actionbar_undo).performClick();
        // Undo is checked after idling the main looper. Redo is checked straight away.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", EngineTestDoc.text());
        activity.findViewById(R.id.actionbar_redo).performClick();
        assertEquals("Hello", EngineTestDoc.text());

        // free write: the pen draws, in the engine's pen frame, until pressed again
        activity.findViewById(R.id.actionbar_freewrite).performClick();
        // The first press enters PEN_DRAW and shows the engine's pen frame; the second press hides
        // the frame.
        assertEquals(PhBaseDefine.PhActionMode.PEN_DRAW, fragment.getActionMode());
        assertTrue(EvInterface.getInterface().IsPenDrawFrameShow());
        activity.findViewById(R.id.actionbar_freewrite).performClick();
        assertFalse(EvInterface.getInterface().IsPenDrawFrameShow());

        // Save of a document that has no file yet asks for its name and folder
        activity.findViewById(R.id.actionbar_save).performClick();
        // Save shows a popup window whose list view holds the file commands. Clicking item 0
        // starts SaveAsEditActivity for a result.
        ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.actionbar_file_listview);
        menu.performItemClick(null, 0, 0);
        assertEquals(SaveAsEditActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void openFailureReportedByTheEngineClosesTheViewer() throws Exception {
        // The intent is built while the file exists.
        File file = makeFile("broken.docx");
        Intent intent = processOpen(file.getAbsolutePath(), -1);
        // The file is deleted before the viewer starts, so the engine's open fails. The viewer
        // then finishes with its load incomplete and shows the open-error toast.
        assertTrue(file.delete());
        Activity activity = start(intent, viewers.started);
        assertTrue(activity.isFinishing());
        assertFalse(viewerOf(activity).isLoadComplete());
        assertEquals(app.getString(com.document.manager.documentmanager.R.string.dm_file_open_err), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOnModifiedDocumentAsksToSave() throws Exception {
        Activity activity = ViewerTestSupport.open(viewers.storage, "edit.docx", viewers.started).getActivity();
        // Sets the modified flag directly instead of editing, so Back sees a modified document.
        EvInterface.getInterface().ISetForceDocumentModified(true);

        activity.onBackPressed();
        // Back does not finish the screen. It shows a dialog, and its positive button clears the
        // modified flag and then finishes.
        assertFalse(activity.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(EvInterface.getInterface().IDocumentModified_Editor());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openFromHomeEndsInLicenceError() throws Exception {
        File file = makeFile("home.docx");
        // A bare Activity calls OfficeAPI.OpenDocument, and its next started activity is the
        // launch intent for OfficeLauncher.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        OfficeAPI.OpenDocument(home, file.getAbsolutePath(), 100);
        Intent launch = shadowOf(home).getNextStartedActivity();
        assertEquals(OfficeLauncher.class.getName(), launch.getComponent().getClassName());

        // Here OfficeLauncher runs its full set-up from the launch intent, unlike the processOpen
        // helper, which sets fields and calls processOpen directly. The licence check therefore
        // runs, ends in the invalid-licence dialog, and no viewer is started.
        ActivityController<OfficeLauncher> controller = Robolectric.buildActivity(OfficeLauncher.class, launch).setup();
        viewers.started.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(app.getString(com.document.manager.documentmanager.R.string.str_license_error_invalid_license),
                shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void alreadyOpenFileIsNotOpenedAgain() throws Exception {
        // The first open leaves twice.xlsx open in a viewer. A second processOpen for the same
        // path returns no intent and shows the po_already_open toast.
        ViewerTestSupport.open(viewers.storage, "twice.xlsx", viewers.started);
        assertNull(processOpen(new File(viewers.storage, "twice.xlsx").getAbsolutePath(), -1));
        assertEquals(app.getString(com.document.manager.documentmanager.R.string.po_already_open), ShadowToast.getTextOfLatestToast());
    }
}
