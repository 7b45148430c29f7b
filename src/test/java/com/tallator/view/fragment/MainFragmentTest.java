/*
 * Drives two home-screen entry points on a MainActivity built in setUp: the floating button's
 * new-document menu and the storage button's file picker. Targets are found by their visible text
 * through StartSupport.find and clicked with click, and each result is read as the OfficeLauncher
 * intent that HomeFiles.officeLauncherStartedBy returns.
 */
package com.tallator.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.document.manager.start.StartSupport;
import com.document.manager.testsupport.HomeFiles;
import com.github.angads25.filepicker.view.FilePickerDialog;
import com.privenex.polarisoffice6.R;
import com.tallator.pdftool.utility.Constants;
import com.tallator.view.activity.MainActivity;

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

/** The home screen's floating button (new documents) and storage button (file picker). */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private MainActivity main;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        StartSupport.setUp(app, storage.getRoot());
        StartSupport.grantStorage(app);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Text found by StartSupport.find is often a label inside a row, not the clickable view
     * itself. Walks up the parents until one is clickable; if a parent is an AdapterView first,
     * the view is taken as that list's row and an item click is fired at its position instead,
     * returning without idling. Otherwise performs the click and idles so posted work runs.
     */
    private static void click(View root, String text) {
        View view = StartSupport.find(root, text);
        while (!view.isClickable()) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFloatingButtonCreatesEachDocumentTypeThroughOfficeApi() {
        View decor = main.getWindow().getDecorView();
        // Each label pairs with the extension its new file must have.
        String[][] choices = {{"New PowerPoint presentation", ".pptx"}, {"New text file", ".txt"},
                {"New Excel workbook", ".xlsx"}, {"New Word document", ".docx"}};
        // Opens the menu once; every choice is then clicked from the same window.
        main.findViewById(R.id.rfaBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (String[] choice : choices) {
            click(decor, choice[0]);
            Intent create = HomeFiles.officeLauncherStartedBy(main);
            // INTCMD 1 and key_new_file carry the create request.
            assertEquals(1, create.getIntExtra("INTCMD", -1));
            File file = new File(create.getStringExtra("key_new_file"));
            assertEquals(new File(Constants.defaultFolder).getPath(), file.getParent());
            // The pattern Untitled\d+\.pptx accepts names such as Untitled3.pptx; the backslash
            // before the extension escapes its dot.
            assertTrue(file.getName(), file.getName().matches("Untitled\\d+\\" + choice[1]));
        }
    }

    @Test
    public void theStorageButtonOpensTheChosenFile() throws Exception {
        HomeFiles.putEach(storage.getRoot(), "pdf", "docx");
        main.findViewById(R.id.img_storage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof FilePickerDialog);
        View window = picker.getWindow().getDecorView();
        // Picks the alpha.pdf row, then confirms with the select button.
        click(window, "alpha.pdf");
        click(window, "select");

        Intent open = HomeFiles.officeLauncherStartedBy(main);
        // The chosen file is opened as a copy in the cache directory carrying the original's 300
        // bytes.
        assertEquals(new File(main.getCacheDir(), "alpha.pdf").getAbsolutePath(), open.getStringExtra("key_filename"));
        assertEquals(300, new File(open.getStringExtra("key_filename")).length());
    }
}
