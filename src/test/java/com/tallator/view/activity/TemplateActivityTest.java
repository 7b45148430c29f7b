/*
 * Runs the template browser and the download screen against a local TemplateServer serving a
 * temporary tree: a Letters folder with Thanks.docx and a Thanks.png image, and a Sheets folder
 * with Budget.xlsx. setUp builds that tree and starts the server, tearDown stops it, and each test
 * waits with waitFor for network results to reach the views. Native graphics mode makes
 * Bitmap.compress write a real PNG, so the image can be decoded when a row loads it.
 */
package com.tallator.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.document.manager.start.StartSupport;
import com.document.manager.stubs.TemplateServer;
import com.document.manager.testsupport.RetrofitOnMainThread;
import com.google.gson.Gson;
import com.privenex.polarisoffice6.R;
import com.tallator.model.Template;
import com.tallator.pdftool.utility.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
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
import java.util.function.BooleanSupplier;

/** The template screens over the templates server stand-in: list, download and open, failed download. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateActivityTest {
    /**
     * Holds both the app's storage folder and the served templates folder, side by side.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;

    @Before
    public void setUp() throws Exception {
        // install must report success before anything else runs.
        assertTrue(RetrofitOnMainThread.install());
        app = RuntimeEnvironment.getApplication();
        StartSupport.setUp(app, folder.newFolder("storage"));
        StartSupport.grantStorage(app);
        // Each subfolder becomes a page of the pager, two here.
        File templates = folder.newFolder("templates");
        write(new File(templates, "Letters/Thanks.docx"), "thanks template");
        write(new File(templates, "Sheets/Budget.xlsx"), "budget template");
        // A 60 by 80 pixel image, the tree's only one; the list test waits until a row's thumbnail
        // has a drawable.
        try (FileOutputStream out = new FileOutputStream(new File(templates, "Letters/Thanks.png"))) {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TemplateServer.start(templates);
    }

    @After
    public void tearDown() {
        TemplateServer.stop();
    }

    @Test
    public void listsTemplatesDownloadsOneAndOpensIt() throws Exception {
        TemplateActivity activity = Robolectric.buildActivity(TemplateActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Two folders give two pages, Letters first.
        waitFor(() -> pager.getAdapter().getCount() == 2);
        assertEquals("Letters", pager.getAdapter().getPageTitle(0));
        RecyclerView list = activity.findViewById(R.id.rc_view);
        // Letters holds one document, so its list has one row.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);

        ImageView thumb = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgThumb);
        waitFor(() -> thumb.getDrawable() != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadDocumentActivity.class.getName(), next.getComponent().getClassName());
        Template template = (Template) next.getSerializableExtra("document");
        // The template's id is its server path: files/ followed by folder and file name.
        assertEquals("files/Letters/Thanks.docx", template.getId());

        DownloadDocumentActivity download = Robolectric.buildActivity(DownloadDocumentActivity.class, next).setup().get();
        download.findViewById(R.id.btnDownload).performClick();
        // The progress dialog closing marks the end of the download.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The download is saved under Constants.FOLDER_TEMPLATE by file name alone, with the
        // served bytes unchanged.
        File saved = new File(Constants.FOLDER_TEMPLATE + "Thanks.docx");
        assertEquals("thanks template", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        Intent open = shadowOf(download).getNextStartedActivity();
        // After saving, the download screen starts OfficeLauncher with key_filename pointing at a
        // file with the same content.
        assertEquals("com.privenex.polarisoffice6.OfficeLauncher", open.getComponent().getClassName());
        assertEquals("thanks template", new String(Files.readAllBytes(new File(open.getStringExtra("key_filename")).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aFailedDownloadClosesTheDialogAndLeavesNoFile() throws Exception {
        // A template built straight from JSON with an id the server does not have, so no list
        // screen is needed.
        Template missing = new Gson().fromJson("{\"id\":\"files/Letters/Gone.docx\",\"title\":\"Gone\",\"imageUrl\":\"\",\"documentType\":\".docx\"}", Template.class);
        Intent intent = new Intent(app, DownloadDocumentActivity.class).putExtra("document", missing);
        DownloadDocumentActivity download = Robolectric.buildActivity(DownloadDocumentActivity.class, intent).setup().get();
        download.findViewById(R.id.btnDownload).performClick();
        // The dialog is up right after the click, so its closing below is the failed request
        // ending, not a dialog that never opened.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // No partial file is left and no viewer is started.
        assertFalse(new File(Constants.FOLDER_TEMPLATE + "Gone.docx").exists());
        assertNull(shadowOf(download).getNextStartedActivity());
    }

    /**
     * Creates parent folders first, since the category folders do not exist yet.
     */
    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Polls up to 500 rounds of idling the main looper and sleeping 10 ms, then a final assert
     * fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
