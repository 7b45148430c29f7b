/*
 * Opens text files in TextActivity2, and twice in TextEditorActivity, through the intent
 * launchIntent builds. It drives the editor through its buttons, option popup item events, key
 * events and direct EditCtrl calls. It then checks the shown text, the files on disk, the started
 * intents and the toasts. Work that ends on other threads and posts back is awaited with waitFor.
 * The block tests use manyLines, a text of about 30,000 characters that the editor holds as
 * several blocks and shows as a window of neighbouring blocks.
 */
package com.privenex.document.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.document.manager.documentmanager.R;
import com.document.manager.start.StartSupport;
import com.privenex.document.text.control.EditCtrl;
import com.privenex.common.config.RuntimeConfig;
import com.privenex.component.FileInfoEditActivity;
import com.privenex.document.function.save.SaveAsEditActivity;
import com.privenex.document.text.fragment.TextEditorFragment;
import com.privenex.document.text.fragment.TextViewFragment;
import com.privenex.document.text.main.PreferencesActivity;
import com.privenex.document.text.main.TextEditorActivity;
import com.privenex.sdk.InterfaceManager;
import com.tallator.view.activity.TextActivity2;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * The text editor's jobs, run in TextActivity2 as OfficeLauncher.processOpen starts it for a .txt file.
 */
@RunWith(RobolectricTestRunner.class)
public class TextEditorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private File storage;
    /**
     * Set by open() or by a test that builds its own activity; click and setField find their views
     * through its current activity.
     */
    private ActivityController<TextActivity2> controller;
    private TextEditorFragment fragment;
    private EditCtrl edit;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // Every test gets a storage folder of its own, and storage access is granted before any
        // file opens.
        storage = tmp.newFolder("storage");
        StartSupport.setUp(app, storage);
        StartSupport.grantStorage(app);
    }

    /**
     * Encodes the text in the named charset. For example, é is the single byte 0xE9 in
     * windows-1252 and two bytes in UTF-8.
     */
    private File write(String name, String text, String charset) throws IOException {
        File file = new File(storage, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(Charset.forName(charset)));
        }
        return file;
    }

    /** The intent OfficeLauncher.processOpen builds for a text file (open type 0, or 1 for a new file). */
    private Intent launchIntent(String path, int openType, String newFilePath) {
        // The path must be accepted into TextOpenFileList first; the assertion stops the test if
        // it answers false.
        assertTrue(TextOpenFileList.addTextOpenPath(path));
        Intent intent = new Intent(app, TextActivity2.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("INTCMD", openType);
        intent.putExtra("key_filename", path);
        intent.putExtra("key_new_file", newFilePath);
        intent.putExtra("key_auto_save_test", 0);
        intent.putExtra("key_open_start_time", System.currentTimeMillis());
        return intent;
    }

    private void open(File file) {
        // setup takes the activity through create, start and resume. The fragment is found by id
        // in the platform fragment manager, and the 300 ms idle lets the load's posted steps run.
        controller = Robolectric.buildActivity(TextActivity2.class, launchIntent(file.getAbsolutePath(), 0, null)).setup();
        fragment = (TextEditorFragment) controller.get().getFragmentManager().findFragmentById(R.id.text_fragment);
        edit = fragment.getEditCtrl();
        idle(300);
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward by millis and runs every task due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the editor's worker threads have posted what cond waits for. */
    private static void waitFor(Callable<Boolean> cond) throws Exception {
        // The 5,000 ms limit is wall-clock time. Each round sleeps 10 ms so the other threads can
        // post, then advances the looper by 100 ms. A condition already true returns without
        // idling.
        long end = System.currentTimeMillis() + 5000;
        while (!cond.call()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Thread.sleep(10);
            idle(100);
        }
    }

    @Test
    public void opensUtf8FileAndShowsItsText() throws Exception {
        File file = write("notes.txt", "Hello, wörld!\nSecond line ✓\n", "UTF-8");
        open(file);
        // A freshly loaded file is unchanged, and view mode 0 is the editable mode.
        assertEquals("Hello, wörld!\nSecond line ✓\n", edit.getText().toString());
        assertEquals(0, fragment.getViewMode());
        assertFalse(edit.isChanged());
    }

    private String fileText(File file, String charset) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), Charset.forName(charset));
    }

    private void click(int id) {
        controller.get().findViewById(id).performClick();
    }

    /** Types the way the keyboard does: the change goes through the editor's text watcher. */
    private void type(int at, String text) {
        // Offsets are into the text currently shown, which for a long file is a window of blocks
        // rather than the whole document.
        edit.getText().insert(at, text);
    }

    private void deleteRange(int start, int end) {
        edit.getText().delete(start, end);
    }

    private void setField(int id, String text) {
        ((EditText) controller.get().findViewById(id)).setText(text);
    }

    @Test
    public void opensOtherCharsetFile() throws Exception {
        // The file uses CRLF line ends, but the editor shows each CRLF as a single \n.
        File file = write("latin.txt", "Caf\u00e9 cr\u00e8me\r\nna\u00efve\r\n", "windows-1252");
        open(file);
        assertEquals("Caf\u00e9 cr\u00e8me\nna\u00efve\n", edit.getText().toString());
    }

    @Test
    public void fileOverTheSizeLimitOpensReadOnlyWithItsNotice() throws Exception {
        // The limit is set to 1 for this test and set back to 0 in finally, since the user config
        // outlives the test.
        InterfaceManager.getInstance().getSdkInterface().mIUserConfig.nTxtSizeLimit = 1;
        try {
            StringBuilder text = new StringBuilder();
            // Lines of 21 characters are added until the text passes 1,048,576 characters. All are
            // ASCII, so the UTF-8 file just passes 1 MiB.
            while (text.length() <= 1024 * 1024)
                text.append("line of a large file\n");
            open(write("large.txt", text.toString(), "UTF-8"));
            assertTrue(fragment.isOver5mb());
            // View mode 2 is the read-only mode; a read-only editor also refuses to act as a text
            // editor for the input method.
            assertEquals(2, fragment.getViewMode());
            assertEquals(controller.get().getString(R.string.te_over_size_read_only, 1), ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, controller.get().findViewById(R.id.te_readonly_notice).getVisibility());
            assertFalse(edit.onCheckIsTextEditor());
            assertTrue(edit.getBlockCount() > 1);
        } finally {
            InterfaceManager.getInstance().getSdkInterface().mIUserConfig.nTxtSizeLimit = 0;
        }
    }

    @Test
    public void editThenUndoAndRedo() throws Exception {
        open(write("edit.txt", "one two\n", "UTF-8"));
        // Inserting at offset 3 of "one two\n" gives "one and a half two\n", which the redo must
        // bring back.
        type(3, " and a half");
        assertTrue(edit.isChanged());
        assertTrue(fragment.isDocModified());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.btnUndo).getVisibility());
        click(R.id.btnUndo);
        // Undo and redo finish asynchronously, so the text is polled rather than read at once.
        waitFor(() -> edit.getText().toString().equals("one two\n"));
        assertTrue(edit.hasMoreRedo());
        click(R.id.btnRedo);
        waitFor(() -> edit.getText().toString().equals("one and a half two\n"));
        assertEquals("one and a half two\n", edit.getAllText());
    }

    @Test
    public void anEditAfterUndoingNineOfTenStepsIsUndoneAlone() throws Exception {
        open(write("steps.txt", "base\n", "UTF-8"));
        // Each letter goes in at offset 0, giving "jihgfedcbabase\n". Undoing nine steps leaves
        // "abase\n".
        for (char c = 'a'; c <= 'j'; c++)
            type(0, String.valueOf(c));
        for (int i = 0; i < 9; i++)
            edit.undoRedoViewProcess(0, edit.undo());
        assertEquals("abase\n", edit.getText().toString());
        type(0, "z");
        // One undo takes z out alone, leaving "abase\n" rather than also removing a.
        edit.undoRedoViewProcess(0, edit.undo());
        assertEquals("abase\n", edit.getText().toString());
    }

    @Test
    public void wholeTextPastedOverIsUndoneInOneStep() throws Exception {
        open(write("draft.txt", "first draft of the notes\n", "UTF-8"));
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("", "final"));
        // Ctrl+A, then Ctrl+V, as the window hands a hardware shortcut to the text
        edit.dispatchKeyShortcutEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0, KeyEvent.META_CTRL_ON));
        edit.dispatchKeyShortcutEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_V, 0, KeyEvent.META_CTRL_ON));
        assertEquals("final", edit.getText().toString());
        click(R.id.btnUndo);
        waitFor(() -> edit.getText().toString().equals("first draft of the notes\n"));
        // A single undo restores the whole draft and leaves nothing more to undo, so the paste
        // over the full text counts as one step.
        assertFalse(edit.hasMoreUndo());
    }

    @Test
    public void findNextPreviousMatchCaseAndWholeWord() throws Exception {
        open(write("find.txt", "Apple pie, apple tart, pineapple.\n", "UTF-8"));
        click(R.id.btnFind);
        // Show mode 2 is the find bar.
        assertEquals(2, fragment.getShowMode());
        setField(R.id.edtFind, "apple");

        // Ignoring case, "apple" occurs at 0, 11 and 27, the last inside pineapple. Next walks 0,
        // 11, 27, and previous goes back to 11.
        click(R.id.btnFindNextFind);
        waitFor(() -> edit.getSelectEnd() > edit.getSelectBegin());
        assertEquals(0, edit.getSelectBegin());
        click(R.id.btnFindNextFind);
        waitFor(() -> edit.getSelectBegin() == 11);
        click(R.id.btnFindNextFind);
        waitFor(() -> edit.getSelectBegin() == 27);
        click(R.id.btnFindPrevFind);
        waitFor(() -> edit.getSelectBegin() == 11);

        // match case (find options item 9): "Apple" no longer matches at 0
        fragment.optionPopupItemEvent(9, null);
        edit.setSelection(0);
        click(R.id.btnFindNextFind);
        waitFor(() -> edit.getSelectEnd() > edit.getSelectBegin());
        assertEquals(11, edit.getSelectBegin());
        // The second call turns match case off again, so Apple at 0 matches in the whole word
        // search below.
        fragment.optionPopupItemEvent(9, null);

        // whole word (item 11): "pineapple" is skipped
        fragment.optionPopupItemEvent(11, null);
        // From 12, the match at 27 lies inside pineapple and is skipped, so the search wraps
        // around to Apple at 0 through 5.
        edit.setSelection(12);
        click(R.id.btnFindNextFind);
        waitFor(() -> edit.getSelectBegin() == 0 && edit.getSelectEnd() == 5);
    }

    @Test
    public void replaceOneThenAllAndUndoTheReplaceAll() throws Exception {
        open(write("replace.txt", "cat dog cat bird cat\n", "UTF-8"));
        click(R.id.btnFind);
        // Item 13 turns the find bar into the replace bar, show mode 3.
        fragment.optionPopupItemEvent(13, null);
        assertEquals(3, fragment.getShowMode());
        setField(R.id.edtReplaceFind, "cat");
        setField(R.id.edtReplace, "fox");

        click(R.id.btnReplaceNextFind);
        waitFor(() -> edit.getSelectEnd() - edit.getSelectBegin() == 3);
        // Only the first cat becomes fox. The replace all after it changes the other two, and the
        // toast reports 2.
        click(R.id.btnReplace);
        waitFor(() -> edit.getText().toString().startsWith("fox dog cat"));

        click(R.id.btnReplaceAll);
        waitFor(() -> edit.getText().toString().equals("fox dog fox bird fox\n"));
        assertEquals(controller.get().getString(R.string.te_replacementcompleted, 2), ShadowToast.getTextOfLatestToast());

        // One undo reverts only the replace all; the single replace made before it stays.
        click(R.id.btnUndo);
        waitFor(() -> edit.getText().toString().equals("fox dog cat bird cat\n"));
    }

    @Test
    public void saveWritesTheFile() throws Exception {
        File file = write("save.txt", "first\r\n", "UTF-8");
        open(file);
        type(5, " and second");
        // Item 0 saves. The file's CRLF line end is written back though the editor shows \n, so
        // "first\r\n" with " and second" typed at 5 becomes "first and second\r\n".
        fragment.optionPopupItemEvent(0, null);
        waitFor(() -> !edit.isChanged() && fileText(file, "UTF-8").equals("first and second\r\n"));
    }

    @Test
    public void backWithUnsavedEditsAsksToSave() throws Exception {
        File file = write("back.txt", "text\n", "UTF-8");
        open(file);
        type(4, "!");
        View decor = controller.get().getWindow().getDecorView();
        // Down and up are both sent to the decor view, as the window delivers a back press. The
        // unsaved edit keeps the activity open and shows the save question.
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(100);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertFalse(controller.get().isFinishing());

        // The positive answer saves and then finishes, so the finishing state is polled before the
        // file is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> controller.get().isFinishing());
        assertEquals("text!\n", fileText(file, "UTF-8"));
    }

    @Test
    public void saveAsGoesThroughSaveAsEditActivity() throws Exception {
        File file = write("orig.txt", "keep me\n", "UTF-8");
        open(file);
        type(0, "new ");
        // Item 1 is save as. The request names the current file under key_current_file.
        fragment.optionPopupItemEvent(1, null);
        Intent request = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(SaveAsEditActivity.class.getName(), request.getComponent().getClassName());
        assertEquals(file.getAbsolutePath(), request.getStringExtra("key_current_file"));

        SaveAsEditActivity saveAs = Robolectric.buildActivity(SaveAsEditActivity.class, request).setup().get();
        ((EditText) saveAs.findViewById(R.id.saveas_name)).setText("copy");
        saveAs.findViewById(R.id.saveas_ok).performClick();
        Intent result = shadowOf(saveAs).getResultIntent();
        // The copy goes into the original's folder with its extension: storage plus "copy" plus
        // ".txt".
        File copy = new File(storage, "copy.txt");
        assertEquals(copy.getAbsolutePath(), result.getStringExtra("key_new_file"));

        shadowOf(controller.get()).receiveResult(request, Activity.RESULT_OK, result);
        // The copy gets the edited text, the original keeps its bytes, and the title follows the
        // new name.
        waitFor(() -> copy.exists() && fileText(copy, "UTF-8").equals("new keep me\n"));
        assertEquals("keep me\n", fileText(file, "UTF-8"));
        waitFor(() -> "copy.txt".equals(((TextView) controller.get().findViewById(R.id.tvTitle)).getText().toString()));
        // the save's last step, posted from its thread, runs here and not in the next test
        waitFor(() -> !edit.getLoadingProgress());
    }

    @Test
    public void preferencesFontSizeThemeAndEncodingComeBackAndApply() throws Exception {
        // Read as windows-1252, the byte 0x80 is the euro sign, so the file first shows Café €.
        File file = write("prefs.txt", "Caf\u00e9 \u20ac\n", "windows-1252");
        open(file);
        assertEquals("Caf\u00e9 \u20ac\n", edit.getText().toString());
        click(R.id.btnProperties);
        Intent request = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(PreferencesActivity.class.getName(), request.getComponent().getClassName());
        // The request carries the current font size, 10.
        assertEquals(10, request.getIntExtra("FontSize", 0));

        PreferencesActivity prefs = Robolectric.buildActivity(PreferencesActivity.class, request).setup().get();
        ((android.widget.LinearLayout) prefs.findViewById(R.id.te_pref_presets)).getChildAt(6).performClick();
        assertEquals(20, prefs.getFontSize());
        prefs.findViewById(R.id.te_pref_theme_black).performClick();
        android.widget.Spinner encoding = prefs.findViewById(R.id.te_pref_encoding);
        // The spinner is set by the charset's index in the editor's own list of available
        // charsets.
        encoding.setSelection(TextViewFragment.getAvailableCharsetList().indexOf("ISO-8859-1"));
        prefs.findViewById(R.id.te_pref_ok).performClick();
        Intent result = shadowOf(prefs).getResultIntent();
        assertEquals(20, result.getIntExtra("FontSize", 0));
        assertEquals(1, result.getIntExtra("Theme", -1));

        shadowOf(controller.get()).receiveResult(request, Activity.RESULT_OK, result);
        idle(300);
        // The size shown is the chosen size times 1.6 times scaledDensity. With a scaledDensity of
        // 1, a size of 20 gives 32 px, checked to within half a pixel.
        assertEquals(20 * 1.6f * app.getResources().getDisplayMetrics().scaledDensity, edit.getTextSize(), 0.5f);
        assertEquals(0xFF000000, ((ColorDrawable) edit.getBackground()).getColor());
        assertEquals(1, RuntimeConfig.getInstance().getIntPreference(app, 22, 0));
        // read again as ISO-8859-1: the euro sign's byte is the control character 0x80 there
        assertEquals("Caf\u00e9 \u0080\n", edit.getText().toString());
    }

    @Test
    public void readAloudPlaysPausesAndStops() throws Exception {
        // The default locale must be reported as available, or the speech setup would find no
        // language to use.
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        open(write("speak.txt", "First line to read.\nSecond line.\nThird line.\nFourth line.\n", "UTF-8"));
        // Item 2 starts reading aloud, and show mode 4 is the reading bar.
        fragment.optionPopupItemEvent(2, null);
        assertEquals(4, fragment.getShowMode());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.tts_bar).getVisibility());
        // The platform's speech engine reports that it is ready.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow never calls back on its own, so the test reports success to the listener
        // itself. The 350 ms idle lets the first line be spoken and highlighted.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        idle(350);
        assertEquals("First line to read.", shadowOf(tts).getSpokenTextList().get(0));
        assertTrue(fragment.getTTSManager().isPlay());
        assertTrue(edit.getTTSSelectEnd() > edit.getTTSSelectStart());

        // Pause stops the engine, and a second press plays again.
        click(R.id.tts_play_pause);
        assertFalse(fragment.getTTSManager().isPlay());
        assertTrue(shadowOf(tts).isStopped());

        click(R.id.tts_play_pause);
        assertTrue(fragment.getTTSManager().isPlay());
        assertFalse(shadowOf(tts).isStopped());

        // Done goes back to show mode 1, shuts the engine down and shows the reading-done toast.
        click(R.id.btnDone);
        assertEquals(1, fragment.getShowMode());
        assertTrue(shadowOf(tts).isShutdown());
        assertEquals(controller.get().getString(R.string.te_tts_read_done), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheFileAndInfoShowsIt() throws Exception {
        File file = write("share.txt", "to share\n", "UTF-8");
        open(file);
        // A mail app registered for ACTION_SEND on message/rfc822 is what the share then targets.
        // The sent intent carries text/plain with that app's package.
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.name = "com.example.mail.Compose";
        Intent query = new Intent(Intent.ACTION_SEND).setType("message/rfc822");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(query, mail);

        // Item 15 shares the file through the chooser, with the stream as a FileProvider Uri under
        // the app's own authority.
        fragment.optionPopupItemEvent(15, null);
        Intent chooser = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("com.example.mail", send.getPackage());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.document.manager.documentmanager.fileprovider", uri.getAuthority());

        // Item 8 opens the file info activity. Pending fragment transactions are run so its rows
        // exist before they are read.
        fragment.optionPopupItemEvent(8, null);
        Intent info = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(FileInfoEditActivity.class.getName(), info.getComponent().getClassName());
        FileInfoEditActivity infoActivity = Robolectric.buildActivity(FileInfoEditActivity.class, info).setup().get();
        infoActivity.getFragmentManager().executePendingTransactions();
        String shown = infoValue(infoActivity, R.id.dv_info_name) + infoValue(infoActivity, R.id.dv_info_location) + infoValue(infoActivity, R.id.dv_info_size);
        // The size row must show 9, the byte count of "to share\n".
        assertTrue(shown, shown.contains("share.txt") && shown.contains(storage.getAbsolutePath()) && shown.contains("(9)"));
    }

    @Test
    public void sendOfAnEditedTextSendsACopyHoldingTheEditAndLeavesTheFile() throws Exception {
        File file = write("sent.txt", "first\n", "UTF-8");
        File copy = new File(storage, "temp/sent.txt");
        copy.getParentFile().mkdirs();
        // FileProvider keeps each authority's roots for the process: this test's storage has its own
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // The temp path is set before the file opens and cleared in finally, since the user config
        // outlives the test.
        InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserTempPath = copy.getParent();
        try {
            open(file);
            type(0, "edited ");
            fragment.optionPopupItemEvent(15, null);
            // The share writes the edited text into a copy under the temp folder. The copy appears
            // from another thread, so waitFor polls for it.
            waitFor(copy::exists);
            assertEquals("edited first\n", fileText(copy, "UTF-8"));
            assertEquals("first\n", fileText(file, "UTF-8"));
        } finally {
            InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserTempPath = null;
        }
    }

    /**
     * Each info row is found by its id, and its value is the row's file_info_item_value text.
     */
    private static String infoValue(Activity activity, int rowId) {
        return ((TextView) activity.findViewById(rowId).findViewById(R.id.file_info_item_value)).getText().toString();
    }

    @Test
    public void newFileIsSavedThroughSaveAs() throws Exception {
        String path = new File(storage, "Untitled.txt").getAbsolutePath();
        // Open type 1 with the new file path set opens an empty, unsaved document.
        controller = Robolectric.buildActivity(TextActivity2.class, launchIntent(path, 1, path)).setup();
        fragment = (TextEditorFragment) controller.get().getFragmentManager().findFragmentById(R.id.text_fragment);
        edit = fragment.getEditCtrl();
        idle(300);
        assertTrue(edit.isNewFile());
        assertEquals("Untitled.txt", ((TextView) controller.get().findViewById(R.id.tvTitle)).getText().toString());
        type(0, "fresh text");
        // A save of a new file starts SaveAsEditActivity instead of writing the path it was opened
        // with.
        fragment.optionPopupItemEvent(0, null);
        Intent request = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(SaveAsEditActivity.class.getName(), request.getComponent().getClassName());
    }

    @Test
    public void textEditorActivityOpensByIntent() throws Exception {
        File file = write("activity.txt", "shown by the activity\n", "UTF-8");
        // The same extras open TextEditorActivity; only the target class changes.
        Intent intent = launchIntent(file.getAbsolutePath(), 0, null).setClass(app, TextEditorActivity.class);
        TextEditorActivity activity = Robolectric.buildActivity(TextEditorActivity.class, intent).setup().get();
        idle(300);
        assertEquals("shown by the activity\n", activity.getEditCtrl().getText().toString());
    }

    @Test
    public void textEditorActivityOpensReadOnlyWithReadOnlySet() throws Exception {
        // The read-only setting is restored in finally, since the user config outlives the test.
        InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bReadOnly = true;
        try {
            File file = write("kept.txt", "kept as it is\n", "UTF-8");
            Intent intent = launchIntent(file.getAbsolutePath(), 0, null).setClass(app, TextEditorActivity.class);
            TextEditorActivity activity = Robolectric.buildActivity(TextEditorActivity.class, intent).setup().get();
            idle(300);
            assertEquals(2, activity.getViewMode());
            assertFalse(activity.getEditCtrl().onCheckIsTextEditor());
        } finally {
            InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bReadOnly = false;
        }
    }

    /** A document of several blocks: numbered lines, about 30,000 characters. */
    private String manyLines() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; text.length() < 30000; i++)
            text.append("line ").append(i).append(" of the long file\n");
        return text.toString();
    }

    @Test
    public void showingAnOffsetBackInBlock0SettlesThere() throws Exception {
        open(write("window.txt", manyLines(), "UTF-8"));
        edit.loadBlock(1, true);
        // the caret at block 1's start stays inside the window of block 0 while it is shown
        edit.undoRedoViewProcess(0, 247);
        // no window switch is left posted (before, two switches posted each other without end)
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next"))
            assertFalse(m.getCallback() != null && m.getCallback().getClass().getName().startsWith(EditCtrl.class.getName()));
        idle(100);
        // After idling, the editor is still on block 0 with the caret at 247.
        assertEquals(0, edit.getCurBlock());
        assertEquals(247, edit.getSelectionStart());
    }

    @Test
    public void blockEditsAcrossABlockBoundaryAndTheirUndo() throws Exception {
        String original = manyLines();
        open(write("blocks.txt", original, "UTF-8"));
        assertTrue(edit.getBlockCount() >= 3);
        // boundary is the file offset where block 1 begins.
        int boundary = edit.getBlockOffsetInFile(1);
        // Block 0's buffer starts with the file's text up to that boundary.
        assertEquals(original.substring(0, boundary), edit.getBlockBufferText(0).substring(0, boundary));

        // replacing a range that runs from block 0 into block 1
        edit.setUndoOneAction(true);
        // Seven characters from three before the boundary to four after it become "#", one edit
        // that spans two blocks.
        edit.replaceSubBuffer(0, boundary - 3, boundary + 4, "#");
        edit.setUndoOneAction(false);
        String replaced = original.substring(0, boundary - 3) + "#" + original.substring(boundary + 4);
        assertEquals(replaced, edit.getAllText());
        // Block 1's buffer is its window of blocks 0, 1 and 2, so its length is their three
        // character counts added.
        assertEquals(edit.getBlockCharCount(0) + edit.getBlockCharCount(1) + edit.getBlockCharCount(2), edit.getBlockBufferText(1).length());
        int pos = edit.undo();
        edit.undoRedoViewProcess(0, pos);
        assertEquals(original, edit.getAllText());

        // deleting across the boundary in the shown window of block 1 (blocks 0, 1 and 2)
        edit.loadBlock(1, true);
        boundary = edit.getBlockOffsetInFile(1);
        assertEquals(boundary, edit.getBlockStartOffset());
        deleteRange(boundary - 5, boundary + 5);
        assertEquals(original.substring(0, boundary - 5) + original.substring(boundary + 5), edit.getAllText());
        // The shown text is the document's first edit.length() characters.
        assertEquals(edit.getAllText().substring(0, edit.length()), edit.getText().toString());
        pos = edit.undo();
        edit.undoRedoViewProcess(0, pos);
        assertEquals(original, edit.getAllText());
        assertEquals(original.substring(0, edit.length()), edit.getText().toString());

        // offsets: a document offset maps to its block and back
        int inBlock2 = edit.getBlockOffsetInFile(2) + 7;
        assertEquals(2, edit.getBlockIndexFromOffset(inBlock2));
        assertEquals(7, edit.getBlockOffsetFromOffset(inBlock2));
        assertEquals(1, edit.getBlockIndexFromOffset(boundary));
    }

    @Test
    public void typingMovesTheWindowAndAGrownBlockIsSplit() throws Exception {
        String original = manyLines();
        open(write("grow.txt", original, "UTF-8"));
        int blocks = edit.getBlockCount();
        // the caret moving into block 1 shows the window of block 1: blocks 0, 1 and 2
        edit.setSelection(edit.getBlockOffsetInFile(1) + 1);
        idle(50);
        assertEquals(1, edit.getCurBlock());
        assertEquals(edit.getBlockCharCount(0), edit.getBlockStartOffset());
        assertEquals(edit.getBlockBufferText(1), edit.getText().toString());
        assertEquals(edit.getBlockOffsetInFile(1) + 1, edit.getSelectionStart());

        // "typed text\n" is repeated until it passes 24,576 characters, which takes 2,235 repeats
        // or 24,585 characters.
        StringBuilder grow = new StringBuilder();
        while (grow.length() <= 3 * 8 * 1024)
            grow.append("typed text\n");
        type(edit.getBlockStartOffset(), grow.toString());
        assertTrue(edit.getBufferChanged());
        // loadBuffer takes the changed window back into the blocks, and the grown block is split
        // into more.
        edit.loadBuffer();
        assertFalse(edit.getBufferChanged());
        assertTrue(edit.getBlockCount() > blocks);
        // The document must grow by exactly the typed length, so this difference comes to 0.
        int boundary = original.length() - edit.getAllText().length() + grow.length() + 0;
        assertEquals(0, boundary);
        // The typed text sits at file offset getBlockCharCount(0), the start of block 1, in front
        // of the rest of the original.
        String expected = original.substring(0, edit.getBlockCharCount(0)) + grow + original.substring(edit.getBlockCharCount(0));
        assertEquals(expected, edit.getAllText());
    }

    @Test
    public void replaceAllAcrossBlocksIsUndoneAsOne() throws Exception {
        String original = manyLines();
        open(write("all.txt", original, "UTF-8"));
        click(R.id.btnFind);
        fragment.optionPopupItemEvent(13, null);
        setField(R.id.edtReplaceFind, "line 10");
        setField(R.id.edtReplace, "LINE-10!");
        click(R.id.btnReplaceAll);
        String expected = original.replace("line 10", "LINE-10!");
        int count = expected.length() - original.length();
        assertTrue(count > 100 && count < 200);
        // replace all stops after 100 replacements; the next run goes on from there
        waitFor(() -> controller.get().getString(R.string.dm_replaceall_limit).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, edit.getAllText().length() - original.length());
        // The second run makes the remaining 11 replacements.
        click(R.id.btnReplaceAll);
        waitFor(() -> edit.getAllText().equals(expected));

        // Each run of replace all is one undo step. The first undo leaves the 100 changes of the
        // first run, and the second restores the original.
        click(R.id.btnUndo);
        waitFor(() -> edit.getAllText().length() == original.length() + 100);
        click(R.id.btnUndo);
        waitFor(() -> edit.getAllText().equals(original));
    }
}
