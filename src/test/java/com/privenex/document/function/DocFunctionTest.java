/*
 * Opens each document with ViewerTestSupport, using the intent processOpen builds, and drives one
 * document function through the viewer fragment's action bar or inline menu events. It then checks
 * the files written, the intents started, the dialogs and toasts shown, and what EngineTestDoc
 * reports. open() stores the viewer activity and its fragment in fields, and every helper works on
 * those. Activity results go back through answer(), which idles the main looper so the handling
 * they post has run before the next assertion. setUp and tearDown reset the static and SDK-wide
 * state the tests share.
 */
package com.privenex.document.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.document.manager.documentmanager.R;
import com.privenex.document.function.clipboard.PhClipboardManager;
import com.privenex.document.function.save.SaveAsEditActivity;
import com.privenex.engine.api.edit.EditAPI;
import com.privenex.filemanager.FmFileSelectActivity;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EngineTestDoc;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.ViewerTestSupport;
import com.privenex.sdk.InterfaceManager;
import com.privenex.document.word.PolarisBaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;

/**
 * The document functions of the office viewers, each started from a viewer opened with the intent
 * OfficeLauncher.processOpen builds: save, save as, share, insert a picture, print, clipboard.
 */
@RunWith(RobolectricTestRunner.class)
public class DocFunctionTest {

    /**
     * viewers.storage is the folder the documents are written into. viewers.started is handed to
     * ViewerTestSupport.start with each launch intent.
     */
    @Rule
    public ViewerTestSupport viewers = new ViewerTestSupport();

    private Application app;
    /**
     * Set by open(); nextStarted, answer and sentStream all read the activities this viewer
     * started.
     */
    private Activity viewer;
    private EvBaseViewerFragment fragment;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the clipboard wrapper is made once a process: make it again for this test's app
        Field inst = PhClipboardManager.class.getDeclaredField("inst");
        inst.setAccessible(true);
        inst.set(null, null);
        // FileProvider keeps each authority's roots for the process: this test's app has its own
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // Copy to other apps is on for every test unless a test turns it off. The temp path lies
        // under this test's storage.
        InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bCopyPasteToExternal = true;
        InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserTempPath = new File(viewers.storage, "temp").getAbsolutePath();
    }

    /**
     * The user config reached through InterfaceManager.getInstance() outlives the test, so the two
     * fields changed here are put back for the next one.
     */
    @After
    public void tearDown() {
        InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bCopyPasteToExternal = true;
        InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserTempPath = null;
    }

    /**
     * Runs every task already due on the main looper, without moving its clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Creates the missing folders and returns the file, so a call can be nested straight into
     * open().
     */
    private File write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
        return file;
    }

    /** Opens the file in its viewer as OfficeLauncher.processOpen starts it. */
    private void open(File file) throws Exception {
        // The viewer must have finished loading before any function is driven; the assertion stops
        // the test early otherwise.
        viewer = ViewerTestSupport.start(ViewerTestSupport.processOpen(file.getAbsolutePath(), -1), viewers.started);
        fragment = (EvBaseViewerFragment) ((PolarisBaseActivity) viewer).getMainFragment();
        assertTrue(fragment.isLoadComplete());
    }

    /**
     * Each call takes the next activity the viewer started for a result, so calls must follow the
     * order of the requests.
     */
    private Intent nextStarted() {
        return shadowOf(viewer).getNextStartedActivityForResult().intent;
    }

    /**
     * Hands the result to the viewer as the framework would deliver it to onActivityResult. It
     * then idles so the work posted from there has run.
     */
    private void answer(Intent request, int resultCode, Intent data) {
        shadowOf(viewer).receiveResult(request, resultCode, data);
        idle();
    }

    private String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    /** The stream of the file the last ACTION_SEND (through the chooser) sent. */
    private Uri sentStream() {
        // The share goes through a chooser, so the ACTION_SEND intent is read from the chooser's
        // EXTRA_INTENT. This takes the next started activity that was not started for a result.
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    /**
     * Answers the latest alert dialog, which must be showing: row 0 is the gallery, row 1 the
     * other choice.
     */
    private void answerGallery(boolean gallery) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        shadowOf(dialog).clickOnItem(gallery ? 0 : 1);
        idle();
    }

    /** An app that answers the action (a gallery, a camera). */
    private void installAppFor(String action, String type) {
        // Registers one activity in the shadow package manager for this action, and for the type
        // when one is given, so that resolving such an intent finds an app. A null type leaves the
        // intent untyped, as the camera capture is matched.
        Intent intent = new Intent(action);
        if (type != null)
            intent.setType(type);
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "org.example.pictures";
        info.activityInfo.name = "org.example.pictures.Pick";
        info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "org.example.pictures";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** A picture in storage, as the media index answers it. */
    private Uri pictureUri(File picture) throws IOException {
        // Writes a 40 by 30 PNG, then asks the media index for the row whose DATA is the file's
        // path. The row must exist; its _ID is appended to EXTERNAL_CONTENT_URI, so an id of 5
        // gives that Uri followed by /5.
        picture.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (Cursor c = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                new String[]{picture.getAbsolutePath()}, null)) {
            assertTrue(c.moveToFirst());
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getString(0));
        }
    }

    @Test
    public void saveWritesTheOpenedCopyBackOverTheOriginal() throws Exception {
        // the lists open a copy in the cache and note both paths
        File original = write(new File(viewers.storage, "Docs/report.docx"), "original");
        File copy = write(new File(app.getCacheDir(), "report.docx"), "edited copy");
        // The opened file is the cache copy, while Raw-path names where a save writes. The second
        // half of the test shows this by changing only that preference.
        app.getSharedPreferences("Raw-path", 0).edit().putString("Raw-path", original.getAbsolutePath()).commit();
        app.getSharedPreferences("New-path", 0).edit().putString("New-path", copy.getAbsolutePath()).commit();
        open(copy);

        // idle runs the save's posted work before the original is read back.
        fragment.onActionBarEvent(PhDocViewFunction.ACTIONBAR_SAVE);
        idle();
        assertEquals("edited copy", read(original));

        // an original whose folder is gone can't be written back: the save fails
        String gone = new File(viewers.storage, "Gone/report.docx").getAbsolutePath();
        // Only Raw-path changes, and the Gone folder is never created, so writing there fails. The
        // failure toast must be the latest one shown.
        app.getSharedPreferences("Raw-path", 0).edit().putString("Raw-path", gone).commit();
        fragment.onActionBarEvent(PhDocViewFunction.ACTIONBAR_SAVE);
        idle();
        assertEquals(app.getString(R.string.po_save_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveAsWritesTheNameAndFolderChosen() throws Exception {
        File doc = write(new File(viewers.storage, "Docs/plan.docx"), "plan");
        app.getSharedPreferences("Raw-path", 0).edit().putString("Raw-path", doc.getAbsolutePath()).commit();
        open(doc);

        fragment.onActionBarEvent(PhDocViewFunction.ACTIONBAR_SAVE_AS);
        // The save as request is taken as started for a result; answer later feeds the result back
        // with this same request intent.
        Intent request = nextStarted();
        assertEquals(SaveAsEditActivity.class.getName(), request.getComponent().getClassName());
        assertEquals(2, request.getIntExtra("key_filename", 0));

        // Robolectric does not start the activity itself, so the test builds SaveAsEditActivity
        // from the request intent and plays the user in it.
        SaveAsEditActivity saveAs = Robolectric.buildActivity(SaveAsEditActivity.class, request).setup().get();
        // the folder proposed is the original's (Raw-path), shown from the storage root; another is picked
        assertEquals("/Docs", ((android.widget.TextView) saveAs.findViewById(R.id.saveas_folder)).getText().toString());
        // Location: the folder picker opens there, and Out, marked in it, is selected
        File out = new File(viewers.storage, "Docs/Out");
        // Out must exist before the picker opens so that it shows up in the list.
        out.mkdirs();
        saveAs.findViewById(R.id.saveas_btn).performClick();
        Intent pick = shadowOf(saveAs).getNextStartedActivityForResult().intent;
        // idle lets the picker show its dialog, whose views are then read from the latest dialog.
        FmFileSelectActivity picker = Robolectric.buildActivity(FmFileSelectActivity.class, pick).setup().get();
        idle();
        View folders = ShadowDialog.getLatestDialog().findViewById(com.github.angads25.filepicker.R.id.fileList);
        assertEquals(doc.getParent(), ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(com.github.angads25.filepicker.R.id.dir_path)).getText().toString());
        ((android.view.ViewGroup) folders).getChildAt(1).findViewById(com.github.angads25.filepicker.R.id.file_mark).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.github.angads25.filepicker.R.id.select).performClick();
        idle();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's result is given to SaveAsEditActivity with pick as its request, as its
        // onActivityResult expects.
        shadowOf(saveAs).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("/Docs/Out", ((android.widget.TextView) saveAs.findViewById(R.id.saveas_folder)).getText().toString());
        ((EditText) saveAs.findViewById(R.id.saveas_editname)).setText("plan 2");
        saveAs.findViewById(R.id.common_actionbar_text_button).performClick();

        // The new path is the chosen folder, the typed name and the original's extension: Docs/Out
        // plus "plan 2" plus ".docx" gives Docs/Out/plan 2.docx.
        Intent result = shadowOf(saveAs).getResultIntent();
        File target = new File(out, "plan 2.docx");
        assertEquals(target.getAbsolutePath(), result.getStringExtra("key_new_file"));
        // Once the viewer gets the result, the file holds the document's content and the
        // fragment's open path moves to it.
        answer(request, Activity.RESULT_OK, result);
        assertEquals("plan", read(target));
        assertEquals(target.getAbsolutePath(), fragment.getDocInfo().getOpenPath());
    }

    @Test
    public void saveAsRefusesABlankNameAndOneThatIsTaken() throws Exception {
        File doc = write(new File(viewers.storage, "Docs/memo.docx"), "memo");
        write(new File(viewers.storage, "Docs/taken.docx"), "other");
        app.getSharedPreferences("Raw-path", 0).edit().putString("Raw-path", doc.getAbsolutePath()).commit();
        open(doc);
        fragment.onActionBarEvent(PhDocViewFunction.ACTIONBAR_SAVE_AS);
        SaveAsEditActivity saveAs = Robolectric.buildActivity(SaveAsEditActivity.class, nextStarted()).setup().get();
        EditText name = saveAs.findViewById(R.id.saveas_editname);
        View save = saveAs.findViewById(R.id.common_actionbar_text_button);
        View error = saveAs.findViewById(R.id.save_attention_layout);

        // the document's own name is taken in its folder
        assertEquals("memo", name.getText().toString());
        // memo.docx already sits in Docs, so the proposed name is refused from the start and the
        // attention row shows.
        assertFalse(save.isEnabled());
        assertEquals(View.VISIBLE, error.getVisibility());

        // Each name tried is refused: one that exists as taken.docx, one of only spaces, and one
        // starting with a dot. Only "fresh" enables the button and hides the attention row.
        name.setText("taken");
        assertFalse(save.isEnabled());
        name.setText("   ");
        assertFalse(save.isEnabled());
        name.setText(".hidden");
        assertFalse(save.isEnabled());
        name.setText("fresh");
        assertTrue(save.isEnabled());
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void shareSendsTheDocumentOrItsPdf() throws Exception {
        File doc = write(new File(viewers.storage, "share.docx"), "share me");
        open(doc);

        // The share event shows a choice dialog. Row 0 sends the document as it is, and row 1
        // sends a PDF made from it.
        fragment.onActionBarEvent(326);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        idle();
        Uri uri = sentStream();
        assertTrue(uri.toString().endsWith("/share.docx"));

        // The second share is run on the same fragment; sentStream takes the next chooser it
        // started.
        fragment.onActionBarEvent(326);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        Uri pdf = sentStream();
        assertTrue(pdf.toString().endsWith("/share.pdf"));
        // The PDF is read back through the content resolver, as a receiving app would read it. Its
        // first four bytes must be the PDF header %PDF.
        try (java.io.InputStream in = app.getContentResolver().openInputStream(pdf)) {
            byte[] head = new byte[4];
            assertEquals(4, in.read(head));
            assertEquals("%PDF", new String(head, "US-ASCII"));
        }
    }

    @Test
    public void pictureFromTheGalleryIsInsertedAndReplacesFromTheReplaceMenu() throws Exception {
        installAppFor(Intent.ACTION_PICK, "image/*");
        open(write(new File(viewers.storage, "pics.docx"), "pics"));
        File picture = new File(viewers.storage, "Pictures/cat.png");
        Uri uri = pictureUri(picture);

        fragment.onActionBarEvent(23);
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        answer(pick, Activity.RESULT_OK, new Intent().setDataAndType(uri, "image/png"));
        // The result carries only the content Uri, and the engine is handed the file path the
        // media index holds for it.
        assertEquals(picture.getAbsolutePath(), EngineTestDoc.insertedImage());
        assertEquals(0, EngineTestDoc.imageReplace());

        // the inline menu's replace picture: the gallery's picture goes in place of the selected one
        fragment.onInlineMenuEvent(33);
        // The replace choice dialog is answered with its gallery row, which starts a second pick
        // request.
        answerGallery(true);
        Intent replace = nextStarted();
        answer(replace, Activity.RESULT_OK, new Intent().setDataAndType(uri, "image/png"));
        // imageReplace goes from 0 after the insert to 1 after the replace.
        assertEquals(1, EngineTestDoc.imageReplace());
    }

    @Test
    public void photoFromTheCameraIsInserted() throws Exception {
        installAppFor(MediaStore.ACTION_IMAGE_CAPTURE, null);
        open(write(new File(viewers.storage, "photo.docx"), "photo"));

        fragment.onActionBarEvent(24);
        Intent capture = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri comes from the app's own FileProvider authority, so the camera app writes
        // into the app's storage.
        assertEquals(app.getPackageName() + ".fileprovider", output.getAuthority());
        // the camera app writes its photo to the file behind the Uri
        File shot = new File(new File(app.getFilesDir(), "shared"), output.getLastPathSegment());
        pictureUriless(shot);
        // The result carries no data; the viewer inserts the file it named in EXTRA_OUTPUT.
        answer(capture, Activity.RESULT_OK, null);
        assertEquals(shot.getAbsolutePath(), EngineTestDoc.insertedImage());
        assertEquals(0, EngineTestDoc.imageReplace());
    }

    /**
     * Writes a 20 by 20 JPEG at quality 90 to the given file without telling the media index. It
     * creates no folders, so the file's folder must already exist.
     */
    private void pictureUriless(File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void printGoesToThePrintServiceOrTheSamsungPrintApp() throws Exception {
        open(write(new File(viewers.storage, "print.docx"), "print"));
        // idle lets the print job run to its end before the cache is read.
        fragment.onActionBarEvent(81);
        idle();
        // the engine wrote the document as PDF, and it went to the print service (makePdf)
        File[] jobs = new File(app.getCacheDir(), "print").listFiles();
        assertEquals(1, jobs.length);
        File pdf = new File(jobs[0], "print.pdf");
        assertTrue(read(pdf).startsWith("%PDF"));
        assertFalse(com.privenex.polarisoffice6.print.OfficePrintManager.getInsTance().isPossibleMakePdf());

        // Once a package named com.sec.android.app.mobileprint is installed, the same event starts
        // that app's own print action instead of the print service.
        android.content.pm.PackageInfo samsung = new android.content.pm.PackageInfo();
        samsung.packageName = "com.sec.android.app.mobileprint";
        shadowOf(app.getPackageManager()).installPackage(samsung);
        fragment.onActionBarEvent(81);
        Intent print = nextStarted();
        assertEquals("com.sec.android.app.mobileprint.PRINT", print.getAction());
        // EXTRA_STREAM points at a folder of page images; the first page's image is
        // thumb_img001.png.
        File pages = new File(print.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath());
        assertTrue(new File(pages, "thumb_img001.png").isFile());
    }

    @Test
    public void rtfPrintsFromItsFileMenu() throws Exception {
        open(write(new File(viewers.storage, "letter.rtf"), "{\\rtf1 letter}"));
        // The RTF viewer prints from the file menu. The save button opens that menu as a popup,
        // and the loop clicks the row whose text is the print string.
        viewer.findViewById(R.id.actionbar_save).performClick();
        ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.actionbar_file_listview);
        for (int i = 0; i < menu.getAdapter().getCount(); i++)
            if (app.getString(R.string.dm_print).equals(menu.getAdapter().getItem(i)))
                menu.performItemClick(null, i, i);
        idle();
        // If no row matched, nothing is printed and the job count check fails.
        File[] jobs = new File(app.getCacheDir(), "print").listFiles();
        assertEquals(1, jobs.length);
        assertTrue(read(new File(jobs[0], "letter.pdf")).startsWith("%PDF"));
    }

    @Test
    public void copyCutAndPasteGoBetweenTheSystemClipboardAndTheDocument() throws Exception {
        open(write(new File(viewers.storage, "clip.docx"), "clip"));
        ClipboardManager system = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        system.setPrimaryClip(ClipData.newPlainText("", "from another app"));

        // The paste takes text that another app put on the system clipboard into the document.
        fragment.onInlineMenuEvent(4);  // paste
        idle();
        assertEquals("from another app", EngineTestDoc.text());

        EditAPI.getInstance().selectAll();
        EvInterface.getInterface().IEditDocument(0, 0, null, 0);  // cut
        idle();
        assertEquals("", EngineTestDoc.text());
        // The cut text was the pasted text, so the system clipboard still holds that same string
        // after the cut.
        assertEquals("from another app", system.getPrimaryClip().getItemAt(0).getText().toString());

        fragment.onInlineMenuEvent(4);
        EvInterface.getInterface().ISelectAll();
        EvInterface.getInterface().IEditDocument(1, 0, null, 0);  // copy
        idle();
        assertEquals("from another app", EngineTestDoc.text());
        // hasClipboardData is read from the fragment's private document function, reached through
        // docFunction().
        assertTrue(((PhDocViewFunction) docFunction()).hasClipboardData());
    }

    @Test
    public void withoutCopyToOtherAppsTheClipboardStaysPrivate() throws Exception {
        // The setting is changed before the document opens, and tearDown turns it back on.
        InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bCopyPasteToExternal = false;
        open(write(new File(viewers.storage, "private.docx"), "private"));
        ClipboardManager system = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        system.setPrimaryClip(ClipData.newPlainText("", "outside"));

        // text another app put on the system clipboard is taken in, and the system's is cleared
        fragment.onInlineMenuEvent(4);
        idle();
        assertEquals("outside", EngineTestDoc.text());
        // The system clipboard is emptied once its text has been taken in.
        assertFalse(system.hasText());

        EvInterface.getInterface().ISelectAll();
        EvInterface.getInterface().IEditDocument(1, 0, null, 0);
        idle();
        // The copy leaves the system clipboard empty; the text is kept only by PhClipboardManager.
        assertFalse(system.hasText());
        assertEquals("outside", PhClipboardManager.getInstance(app).getPolarisText());
    }

    /**
     * Reads the private mDocFunction field of the open fragment by reflection; the caller casts
     * the value.
     */
    private Object docFunction() throws Exception {
        Field f = EvBaseViewerFragment.class.getDeclaredField("mDocFunction");
        f.setAccessible(true);
        return f.get(fragment);
    }
}
