/*
 * Robolectric tests that drive the safe box through its views. They cover setting a passcode from
 * the home tile through the security question, unlocking and resetting it, the change-password
 * dialog, the three pickers that move files into the box, and the sheet that restores, renames or
 * deletes a hidden file. Each test points external storage at a fresh temporary folder with
 * storage access granted, so files written by put are the ones the pickers list. Helpers click
 * views by name in a showing dialog or the screen, run the main looper after each click, and read
 * the latest toast or started intent; the passcode is checked through PreferencesHelper under KEY.
 */
package com.cyvizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvizo.dialog.DialogSafeBoxPassword;
import com.cyvizo.hile.PickAudioActivity;
import com.cyvizo.hile.PickImageMusicActivity;
import com.cyvizo.hile.PickItemHideActivity;
import com.cyvizo.util.FileUtils;
import com.document.manager.start.StartSupport;
import com.privenex.polarisoffice6.R;
import com.tallator.view.activity.MainActivity;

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
import java.nio.file.Files;

/** The safe box: passcode, hiding files of each kind, a hidden file's sheet, restore and delete. */
@RunWith(RobolectricTestRunner.class)
public class SafeBoxTest {
    /**
     * The preferences key the passcode is stored under; tests read it, seed it and pass it as
     * EXTRA_KEY.
     */
    private static final String KEY = "password open app";

    /**
     * JUnit makes a new folder for each test, so each test starts with empty storage.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Points storage at the temporary folder before any screen of the test is built.
        StartSupport.setUp(app, storage.getRoot());
        StartSupport.grantStorage(app);
    }

    /**
     * Clicks post work to the main looper; running it makes dialogs, toasts and started intents
     * visible to the asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, String target) {
        View root = activity.getWindow().getDecorView();
        // A showing dialog is searched first because it lies over the screen; the screen is the
        // fallback when no dialog shows or the dialog lacks the target.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? StartSupport.find(dialog.getWindow().getDecorView(), target) : null;
        if (view == null) view = StartSupport.find(root, target);
        assertNotNull("no view " + target, view);
        view.performClick();
        idle();
    }

    private static void typeCode(Activity activity, String code) {
        String[] names = {"tvZero", "tvOne", "tvTwo", "tvThree", "tvFour", "tvFive", "tvSix", "tvSeven", "tvEight", "tvNine"};
        // Each digit picks its button by offset from '0': '4' - '0' is 4, so tvFour. The code must
        // hold digits only.
        for (char c : code.toCharArray()) click(activity, names[c - '0']);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Checks the activity, then the application, since a screen may start the next one through
     * either context; null when nothing was started.
     */
    private Intent nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null ? next : shadowOf(app).getNextStartedActivity();
    }

    /**
     * Writes three bytes under the storage root, making parent folders as needed.
     */
    private File put(String path) throws Exception {
        File file = new File(storage.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }

    @Test
    public void setPasscodeLeaveComeBackAndUnlock() {
        // The home tile with no passcode: the dialog leads to the question screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs pending startup work so the home tile is in place before it is clicked.
        idle();
        click(main, "ll_safe_box");
        // With no passcode saved, the tile shows a dialog, and its positive button leads on to
        // QuestionActivity.
        click(main, "tv_positive");
        Intent question = nextStarted(main);
        assertEquals(QuestionActivity.class.getName(), question.getComponent().getClassName());

        // Each started intent is fed to buildActivity by hand, since Robolectric does not open the
        // next screen by itself.
        QuestionActivity questionActivity = Robolectric.buildActivity(QuestionActivity.class, question).setup().get();
        ((EditText) questionActivity.findViewById(R.id.edt_answer)).setText("Oak school");
        click(questionActivity, "btn_ok");
        Intent passcode = nextStarted(questionActivity);
        assertEquals(PassCodeActivity.class.getName(), passcode.getComponent().getClassName());

        PassCodeActivity setCode = Robolectric.buildActivity(PassCodeActivity.class, passcode).setup().get();
        typeCode(setCode, "1234");
        // The second entry confirms the first; only when both agree is the code saved and the box
        // opened.
        typeCode(setCode, "1234");
        assertEquals("1234", PreferencesHelper.getString(KEY));
        assertEquals(PrivateBoxActivity.class.getName(), nextStarted(setCode).getComponent().getClassName());

        // Back on the home tile: now the passcode is asked for; a wrong one is refused.
        click(main, "ll_safe_box");
        // With a passcode now saved, the same tile starts PassCodeActivity to unlock instead of
        // showing the dialog.
        Intent unlock = nextStarted(main);
        assertEquals(PassCodeActivity.class.getName(), unlock.getComponent().getClassName());
        PassCodeActivity unlockCode = Robolectric.buildActivity(PassCodeActivity.class, unlock).setup().get();
        typeCode(unlockCode, "9999");
        assertEquals(app.getString(R.string.sb_wrong_passcode), toast());
        // A wrong code shows a toast and starts nothing, leaving the screen for another try.
        assertNull(nextStarted(unlockCode));
        typeCode(unlockCode, "1234");
        assertEquals(PrivateBoxActivity.class.getName(), nextStarted(unlockCode).getComponent().getClassName());
        // The passcode screen finishes once the box is opened.
        assertTrue(unlockCode.isFinishing());
    }

    @Test
    public void newAndConfirmPasscodeMustAgree() {
        // EXTRA_IS_CHANGE opens the screen in set-a-new-code mode without going through the
        // question.
        PassCodeActivity setCode = Robolectric.buildActivity(PassCodeActivity.class,
                new Intent(app, PassCodeActivity.class).putExtra(PassCodeActivity.EXTRA_KEY, KEY).putExtra(PassCodeActivity.EXTRA_IS_CHANGE, true)).setup().get();
        typeCode(setCode, "1234");
        typeCode(setCode, "4321");
        assertEquals(app.getString(R.string.confirm_password_not_match), toast());
        // After a mismatch no passcode is stored, and the screen stays open.
        assertEquals("", PreferencesHelper.getString(KEY));
        assertFalse(setCode.isFinishing());
    }

    @Test
    public void emptyFieldsGiveTheirMessage() {
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class,
                new Intent(app, QuestionActivity.class).putExtra(QuestionActivity.EXTRA_ACTION, QuestionActivity.ACTION_SAVE)).setup().get();
        // Submitting without an answer is refused with its own toast and starts no screen.
        click(question, "btn_ok");
        assertEquals(app.getString(R.string.sb_enter_answer), toast());
        assertNull(nextStarted(question));

        // The change-password dialog of the box: empty new, empty confirm, then a mismatch.
        PrivateBoxActivity box = Robolectric.buildActivity(PrivateBoxActivity.class).setup().get();
        // imvRight opens the change-password dialog as a fragment, looked up by its class's simple
        // name as the tag.
        click(box, "imvRight");
        DialogSafeBoxPassword dialog = (DialogSafeBoxPassword) box.getSupportFragmentManager().findFragmentByTag(DialogSafeBoxPassword.class.getSimpleName());
        assertNotNull(dialog);
        View root = dialog.getView();
        // Each tap checks new, then confirm, then that they match, and stops at the first failure,
        // so the toasts come in that order.
        root.findViewById(R.id.btn_done).performClick();
        assertEquals(app.getString(R.string.enter_passcode), toast());
        ((EditText) root.findViewById(R.id.edt_new_password)).setText("2468");
        root.findViewById(R.id.btn_done).performClick();
        assertEquals(app.getString(R.string.enter_confirm_password), toast());
        ((EditText) root.findViewById(R.id.edt_confirm_password)).setText("2469");
        root.findViewById(R.id.btn_done).performClick();
        assertEquals(app.getString(R.string.confirm_password_not_match), toast());
        ((EditText) root.findViewById(R.id.edt_confirm_password)).setText("2468");
        root.findViewById(R.id.btn_done).performClick();
        // Saving may post work, so the looper runs before the stored code is read.
        idle();
        assertEquals("2468", PreferencesHelper.getString(KEY));
    }

    @Test
    public void aForgottenPasscodeIsResetOnlyWithTheRightAnswer() {
        // Seeds an answer and a passcode as if setup had been done earlier.
        PreferencesHelper.putString(QuestionActivity.KEY_ANSWER, "Oak school");
        PreferencesHelper.putString(KEY, "1234");
        PassCodeActivity unlock = Robolectric.buildActivity(PassCodeActivity.class,
                new Intent(app, PassCodeActivity.class).putExtra(PassCodeActivity.EXTRA_KEY, KEY)).setup().get();
        // tvForgot starts QuestionActivity to check the answer rather than to save one.
        click(unlock, "tvForgot");
        Intent check = nextStarted(unlock);
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class, check).setup().get();
        ((EditText) question.findViewById(R.id.edt_answer)).setText("Elm school");
        click(question, "btn_ok");
        assertEquals(app.getString(R.string.sb_wrong_answer), toast());
        assertNull(nextStarted(question));
        ((EditText) question.findViewById(R.id.edt_answer)).setText("oak school");
        click(question, "btn_ok");
        Intent reset = nextStarted(question);
        assertTrue(reset.getBooleanExtra(PassCodeActivity.EXTRA_IS_CHANGE, false));
        // Passing only opens the change screen; the old code stays until a new one is confirmed.
        assertEquals("1234", PreferencesHelper.getString(KEY));
    }

    @Test
    public void anEmptyBoxShowsItsEmptyViews() {
        PrivateBoxActivity box = Robolectric.buildActivity(PrivateBoxActivity.class).setup().get();
        idle();
        int shown = 0;
        for (androidx.fragment.app.Fragment fragment : box.getSupportFragmentManager().getFragments()) {
            // Each tab fragment shows its not-found view while the box is empty; the count below
            // proves there are three.
            assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.ll_not_found).getVisibility());
            shown++;
        }
        assertEquals(3, shown);
    }

    /**
     * Returns the first fragment list with that id, and fails the test when no fragment has one.
     */
    private RecyclerView list(FragmentActivity box, int id) {
        for (androidx.fragment.app.Fragment fragment : box.getSupportFragmentManager().getFragments()) {
            RecyclerView list = fragment.getView().findViewById(id);
            if (list != null) return list;
        }
        throw new AssertionError("no list");
    }

    @Test
    public void pickersMoveFilesOfEachKindIntoTheirTab() throws Exception {
        File picture = put("DCIM/Camera/beach.jpg");
        File video = put("Movies/trip.mp4");
        File audio = put("Music/song.mp3");
        ActivityController<PrivateBoxActivity> controller = Robolectric.buildActivity(PrivateBoxActivity.class).setup();
        PrivateBoxActivity box = controller.get();

        // The tab index decides which picker fab_add starts: 0 pictures, 1 videos, 2 audio, in
        // step with files.
        Class<?>[] pickers = {PickImageMusicActivity.class, PickItemHideActivity.class, PickAudioActivity.class};
        File[] files = {picture, video, audio};
        for (int tab = 0; tab < 3; tab++) {
            ((androidx.viewpager.widget.ViewPager) box.findViewById(R.id.vp_private)).setCurrentItem(tab);
            click(box, "fab_add");
            Intent pick = nextStarted(box);
            assertEquals(pickers[tab].getName(), pick.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity picker = Robolectric.buildActivity((Class<? extends Activity>) pickers[tab], pick).setup().get();
            // Adding with nothing chosen is refused; after pick-all, adding moves each listed file
            // out of storage.
            click(picker, "btn_add");
            assertEquals(app.getString(R.string.sb_choose_files_first), toast());
            click(picker, "cb_pick_all");
            assertTrue(((android.widget.CheckBox) picker.findViewById(R.id.cb_pick_all)).isChecked());
            click(picker, "btn_add");
            assertTrue(picker.isFinishing());
            // The source is gone, so hiding moves the file rather than copying it.
            assertFalse(files[tab].exists());
        }
        // Pausing and resuming the box makes it reload its lists, which brings in what the pickers
        // moved.
        controller.pause().resume();
        idle();
        assertEquals(1, list(box, R.id.rcv_picture_private).getAdapter().getItemCount());
        assertEquals(1, list(box, R.id.rcv_video_private).getAdapter().getItemCount());
        assertEquals(1, list(box, R.id.rcv_audio_private).getAdapter().getItemCount());
        // Hidden files go under the app's private files folder in root_directory, in one folder
        // per kind such as root_video.
        File boxFolder = new File(app.getFilesDir(), app.getString(R.string.root_directory));
        assertTrue(new File(boxFolder, app.getString(R.string.root_video) + "/trip.mp4").exists());
    }

    @Test
    public void aHiddenFilesSheetRestoresAndDeletes() throws Exception {
        File first = put("Pictures/one.png");
        File second = put("Pictures/two.png");
        // The picture picker is built directly, with no intent from the box.
        Activity picker = Robolectric.buildActivity(PickImageMusicActivity.class).setup().get();
        click(picker, "cb_pick_all");
        click(picker, "btn_add");
        assertFalse(first.exists());

        PrivateBoxActivity box = Robolectric.buildActivity(PrivateBoxActivity.class).setup().get();
        idle();
        RecyclerView pictures = list(box, R.id.rcv_picture_private);
        assertEquals(2, pictures.getAdapter().getItemCount());

        // The detail sheet offers restore and no copy/move; properties shows the file.
        click(box, "img_menu_private");
        // The menu on the first row shows its sheet as the newest dialog.
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.tvRestore).getVisibility());
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tvMove).getVisibility());
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tvDeCompress).getVisibility());
        click(box, "tvProperties");
        // The hidden row of the properties dialog ends with the yes string.
        assertTrue(((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_hidden)).getText().toString()
                .endsWith(app.getString(R.string.sb_yes)));
        click(box, "btn_ok");

        click(box, "img_menu_private");
        click(box, "tvRestore");
        assertEquals(1, pictures.getAdapter().getItemCount());
        // Exactly one of the two files came back, so restore acts on a single row; which one
        // depends on the list order.
        assertTrue(first.exists() ^ second.exists());

        click(box, "img_menu_private");
        click(box, "tvDelete");
        // Delete asks first, and btn_ok confirms it.
        click(box, "btn_ok");
        assertEquals(app.getString(R.string.sb_file_deleted), toast());
        assertEquals(0, pictures.getAdapter().getItemCount());
        // The deleted file is not put back, so the two files never both exist again.
        assertFalse(first.exists() && second.exists());
        // With the list empty, the fragment's not-found view shows again.
        assertEquals(View.VISIBLE, ((View) pictures.getParent()).findViewById(R.id.ll_not_found).getVisibility());
    }

    @Test
    public void theBoxOpenedAgainListsItsVideosAndAudio() throws Exception {
        // moveToSafeBox hides the files without a picker, so this test checks only how the box
        // lists them when it opens.
        FileUtils.moveToSafeBox(app, put("Movies/trip.mp4"), R.string.root_video);
        FileUtils.moveToSafeBox(app, put("Music/song.mp3"), R.string.root_audio);
        PrivateBoxActivity box = Robolectric.buildActivity(PrivateBoxActivity.class).setup().get();
        idle();
        for (int id : new int[]{R.id.rcv_video_private, R.id.rcv_audio_private}) {
            RecyclerView files = list(box, id);
            assertEquals(1, files.getAdapter().getItemCount());
            assertEquals(View.GONE, ((View) files.getParent()).findViewById(R.id.ll_not_found).getVisibility());
        }
    }

    @Test
    public void aFileRenamedInTheBoxIsListedAndRestoredUnderItsNewName() throws Exception {
        FileUtils.moveToSafeBox(app, put("Movies/trip.mp4"), R.string.root_video);
        PrivateBoxActivity box = Robolectric.buildActivity(PrivateBoxActivity.class).setup().get();
        idle();
        click(box, "img_menu_video_private");
        click(box, "tvRename");
        // The rename dialog holds its field as the first child of the AlertDialog custom frame.
        EditText name = (EditText) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        // The field starts with the name minus its extension.
        assertEquals("trip", name.getText().toString());
        name.setText("holiday");
        // The button is found by its text, OK.
        click(box, "OK");
        // The row now shows the new name with the extension kept.
        assertNotNull(StartSupport.find(box.getWindow().getDecorView(), "holiday.mp4"));
        click(box, "img_menu_video_private");
        click(box, "tvRestore");
        // Restore puts the file back in its first folder under the new name.
        assertTrue(new File(storage.getRoot(), "Movies/holiday.mp4").exists());
    }
}
