/*
 * Exercises the sample screens under Robolectric with native graphics, so bitmaps are really
 * encoded and scaled. Before each test, setUp prepares and grants storage and makes sure the
 * sample folder exists under external storage. The tests cover the file list and its context menu,
 * creating a document, a settings round trip back into the SDK configuration, the SDK sample
 * settings cancel, save-as and the memory-backed secure file. They also cover the permission
 * sheet, using the small Host activity defined at the end.
 */
package com.tallator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.document.manager.start.StartSupport;
import com.lormenia.SheetManagePermision;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.api.OfficeAPI;
import com.privenex.sdk.ISecureFile;
import com.privenex.sdk.IUserCustomActivity;
import com.privenex.sdk.InterfaceManager;
import com.tallator.setting.SampleDefine;
import com.tallator.setting.SettingActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** The sample screens: the sample folder list, new documents, both settings screens, save-as, memory open, the permission sheet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SampleMainTest {
    // One storage folder for the class: SampleMain fixes its folder when first loaded.
    @ClassRule
    public static TemporaryFolder storage = new TemporaryFolder();
    private Application app;
    private File sample;

    @Before
    public void setUp() throws Exception {
        // setUp runs before every test against the shared class folder.
        app = RuntimeEnvironment.getApplication();
        StartSupport.setUp(app, storage.getRoot());
        StartSupport.grantStorage(app);
        // The folder SampleMain is expected to list and to create new files in; mkdirs does
        // nothing if it already exists.
        sample = new File(Environment.getExternalStorageDirectory(), "PolarisOfficeSample");
        sample.mkdirs();
    }

    @Test
    public void listsTheSampleFolderAndStartsANewDocument() throws Exception {
        // Four files are written, but only a.png and b.docx are expected in the list; the
        // extensionless "notes" and c.zip should be left out.
        Files.write(new File(sample, "b.docx").toPath(), "doc".getBytes(StandardCharsets.UTF_8));
        try (FileOutputStream out = new FileOutputStream(new File(sample, "a.png"))) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Files.write(new File(sample, "notes").toPath(), new byte[1]);
        Files.write(new File(sample, "c.zip").toPath(), new byte[1]);

        SampleMain main = Robolectric.buildActivity(SampleMain.class).setup().get();
        ListView list = main.findViewById(R.id.sample_list);
        // Two rows, with a.png at position 0 and b.docx at position 1.
        assertEquals(2, list.getAdapter().getCount());
        View picture = list.getAdapter().getView(0, null, list);
        View document = list.getAdapter().getView(1, null, list);
        assertEquals("a.png", ((TextView) picture.findViewById(R.id.sample_item_name)).getText().toString());
        // "doc" is three UTF-8 bytes, hence the label "3Bytes".
        assertEquals("3Bytes", ((TextView) document.findViewById(R.id.sample_item_size)).getText().toString());
        Bitmap thumbnail = ((BitmapDrawable) ((ImageView) picture.findViewById(R.id.sample_item_thumbnail)).getDrawable()).getBitmap();
        // The thumbnail must be narrower than the 300-pixel source, so the list scales pictures
        // down.
        assertTrue(thumbnail.getWidth() < 300);
        // b.docx only holds the text "doc", so no document thumbnail is expected for it.
        assertNull(OfficeAPI.getThumbnail(main, new File(sample, "b.docx").getPath()));

        // The New button opens a chooser. Item 0 should start the office launcher for a result
        // with INTCMD 1 and a new .docx path inside the sample folder.
        main.findViewById(R.id.sample_new).performClick();
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(choose).clickOnItem(0);
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.privenex.polarisoffice6.OfficeLauncher", open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("INTCMD", 0));
        String newFile = open.getStringExtra("key_new_file");
        assertEquals(sample.getPath(), new File(newFile).getParent());
        assertTrue(newFile.endsWith(".docx"));
    }

    @Test
    public void aRowsContextMenuOpensItWithTheSamplesSaveAsAndDeletesIt() throws Exception {
        File file = new File(sample, "row.txt");
        Files.write(file.toPath(), new byte[1]);
        SampleMain main = Robolectric.buildActivity(SampleMain.class).setup().get();
        // Runs posted main-thread work so the list is filled before the row is searched for.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(R.id.sample_list);
        // StartSupport.find returns the view showing the name; two getParent steps climb to the
        // row that holds it.
        list.showContextMenuForChild((View) StartSupport.find(list, "row.txt").getParent().getParent());
        // Context-menu item 0 opens the file. Besides starting the launcher, it is expected to
        // register SAActivity as the SDK's SAVEAS custom activity.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.privenex.polarisoffice6.OfficeLauncher", open.getComponent().getClassName());
        assertEquals(file.getPath(), open.getStringExtra("key_filename"));
        assertEquals(SAActivity.class.getName(), InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity
                .getCustomActivity(IUserCustomActivity.CUSTOM_TYPE.SAVEAS).getComponent().getClassName());

        list.showContextMenuForChild((View) StartSupport.find(list, "row.txt").getParent().getParent());
        // Item 3 deletes: the file is gone at once, but the row disappears only after the looper
        // runs.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3);
        assertFalse(file.exists());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(StartSupport.find(list, "row.txt"));
    }

    @Test
    public void theSettingsScreenReturnsTheChoicesMade() {
        SampleMain main = Robolectric.buildActivity(SampleMain.class).setup().get();
        main.findViewById(R.id.sample_setting).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SettingActivity.class.getName(), request.getComponent().getClassName());
        // The settings request carries the setting numbers in this order; row positions follow it,
        // so row 6 holds setting 5.
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 41, 5, 43, 6), request.getIntegerArrayListExtra("settingNumberList"));

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, request).setup().get();
        ListView options = setting.findViewById(R.id.setting_listview);
        // Row 6 is labelled bReadOnly. Row 0 starts checked and row 6 unchecked, and the two
        // clicks toggle both.
        assertEquals("bReadOnly", ((TextView) options.getAdapter().getView(6, null, options).findViewById(R.id.itemName)).getText().toString());
        assertTrue(options.isItemChecked(0));
        assertFalse(options.isItemChecked(6));
        options.performItemClick(null, 0, 0);
        options.performItemClick(null, 6, 6);
        setting.findViewById(R.id.setting_ok).performClick();
        assertTrue(setting.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        Intent result = shadowOf(setting).getResultIntent();
        // Result extras are keyed by setting number, not row: row 0 holds setting 0 and row 6
        // holds setting 5, hence SettingListItemStr[0] false and SettingListItemStr[5] true.
        assertFalse(result.getBooleanExtra(SampleDefine.SettingListItemStr[0], true));
        assertTrue(result.getBooleanExtra(SampleDefine.SettingListItemStr[5], false));

        // Feeding the result back to SampleMain should set bSave false and bReadOnly true in the
        // SDK configuration and leave no secure-file handler.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
        assertFalse(InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bSave);
        assertTrue(InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bReadOnly);
        assertNull(InterfaceManager.getInstance().getSdkInterface().mISecureFile);
    }

    @Test
    public void theSdkSampleSettingsScreenCancelsWithoutResult() {
        // Settings 0 and 58 with bSave false: row 0 is expected unchecked because of that extra,
        // while row 1 (bUseEmail) starts checked.
        ArrayList<Integer> numbers = new ArrayList<>(Arrays.asList(0, 58));
        Intent request = new Intent(app, com.privenex.polarisoffice.entbiz3.sample.setting.SettingActivity.class)
                .putIntegerArrayListExtra("settingNumberList", numbers).putExtra("bSave", false);
        com.privenex.polarisoffice.entbiz3.sample.setting.SettingActivity setting =
                Robolectric.buildActivity(com.privenex.polarisoffice.entbiz3.sample.setting.SettingActivity.class, request).setup().get();
        ListView options = setting.findViewById(R.id.setting_listview);
        assertEquals("bUseEmail", ((TextView) options.getAdapter().getView(1, null, options).findViewById(R.id.itemName)).getText().toString());
        assertFalse(options.isItemChecked(0));
        assertTrue(options.isItemChecked(1));
        setting.findViewById(R.id.setting_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(setting).getResultCode());
        // Cancel sets RESULT_CANCELED and attaches no result intent.
        assertNull(shadowOf(setting).getResultIntent());
    }

    @Test
    public void saveAsReturnsTheTypedNameInTheSampleFolder() {
        SAActivity saveAs = Robolectric.buildActivity(SAActivity.class).setup().get();
        ((EditText) saveAs.findViewById(R.id.save_input)).setText("copy.docx");
        saveAs.findViewById(R.id.save_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(saveAs).getResultCode());
        // The typed name is joined to the sample folder path and returned under key_new_file.
        assertEquals(sample.getPath() + "/copy.docx", shadowOf(saveAs).getResultIntent().getStringExtra("key_new_file"));
    }

    @Test
    public void theSecureFileSavesAndReadsThroughMemory() {
        String path = new File(storage.getRoot(), "secure.txt").getPath();
        byte[] data = "secret text".getBytes(StandardCharsets.UTF_8);
        SampleISecureFileIMP secure = new SampleISecureFileIMP();
        // A save cycle is prepare, saveFileData, end; the data is then expected to be held so
        // length and a later read see it.
        secure.prepareFileTransfer(ISecureFile.IFT_MODE.SAVE, path);
        secure.saveFileData(path, data, true);
        secure.endFileTransfer(ISecureFile.IFT_MODE.SAVE, path);
        assertEquals(data.length, secure.length(path));
        // Preparing a read returns the stored size, 11 bytes for "secret text".
        assertEquals(data.length, secure.prepareFileTransfer(ISecureFile.IFT_MODE.READ, path));
        assertArrayEquals(data, secure.readFileData(path));
        // The first read returns all the bytes and the next returns null, marking the end of the
        // data.
        assertNull(secure.readFileData(path));
        secure.endFileTransfer(ISecureFile.IFT_MODE.READ, path);
    }

    @Test
    public void thePermissionSheetReportsAllowToItsHost() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        SheetManagePermision sheet = new SheetManagePermision();
        // The looper has to run after show so the fragment transaction commits and the sheet's
        // view exists.
        sheet.show(host.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        sheet.getView().findViewById(R.id.btn_allow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Allow is expected to report state 1 to the host and dismiss the sheet.
        assertEquals(1, host.state);
        assertFalse(sheet.isAdded());
    }

    /**
     * Minimal host for the permission sheet; it keeps the last state passed to onClickCall.
     */
    public static class Host extends FragmentActivity implements SheetManagePermision.CallPemision {
        int state;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            // setTheme comes before super.onCreate so the theme applies to the window the activity
            // creates.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onClickCall(int state) {
            this.state = state;
        }
    }
}
