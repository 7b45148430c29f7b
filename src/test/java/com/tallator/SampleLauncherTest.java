/*
 * Checks how SampleLauncher handles VIEW intents from other apps, run under Robolectric. Each test
 * sets up a temporary storage root holding a 400-byte letter.docx and then builds the launcher
 * with an intent. It then inspects the activity the launcher started, the "Raw-path" preference it
 * wrote, the latest toast and whether it is finishing. Every test except one grants storage first;
 * the test that skips it expects a redirect to PerActivity. The last test asks the package manager
 * whether the manifest's filters send every listed MIME type to the launcher.
 */
package com.tallator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.document.manager.start.StartSupport;
import com.document.manager.testsupport.HomeFiles;
import com.lormenia.PerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Open from another app: VIEW intents with file://, content:// or key_filename reach OfficeLauncher. */
@RunWith(RobolectricTestRunner.class)
public class SampleLauncherTest {
    /**
     * MIME type used as the intent type by most tests and also included in the manifest check.
     */
    private static final String DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
    /**
     * A new folder for each test, passed to StartSupport.setUp as the storage root.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private Application app;
    private File document;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StartSupport.setUp(app, storage.getRoot());
        // The 400-byte size matters: the FileProvider test compares the length of the opened copy
        // against it.
        document = HomeFiles.put(new File(storage.getRoot(), "letter.docx"), 400, 1_600_000_000_000L);
    }

    /**
     * setDataAndType sets both at once, because setData and setType each clear the other; setup()
     * takes the activity through create, start and resume before returning it.
     */
    private SampleLauncher view(Uri uri, String type) {
        return Robolectric.buildActivity(SampleLauncher.class, new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type)).setup().get();
    }

    /**
     * Reads key "Raw-path" from the preference file of the same name, giving "" when the launcher
     * stored nothing.
     */
    private String rawPath() {
        return app.getSharedPreferences("Raw-path", Context.MODE_PRIVATE).getString("Raw-path", "");
    }

    @Test
    public void aFileUriOpensTheFileFromACacheCopy() {
        StartSupport.grantStorage(app);
        // The launcher is expected to hand on a copy in its cache dir under key_filename while
        // recording the original path in Raw-path.
        SampleLauncher launcher = view(Uri.fromFile(document), DOCX);
        Intent open = HomeFiles.officeLauncherStartedBy(launcher);
        assertEquals(new File(launcher.getCacheDir(), "letter.docx").getAbsolutePath(), open.getStringExtra("key_filename"));
        assertEquals(document.getAbsolutePath(), rawPath());
        assertFalse(SampleLauncher.isOpenFromApp);
    }

    @Test
    public void aMediaIndexContentUriResolvesToItsPath() {
        StartSupport.grantStorage(app);
        Uri files = MediaStore.Files.getContentUri("external");
        long id;
        // Looks up the media-store row whose _data equals the document's path; moveToFirst fails
        // the test if the document is not indexed there.
        try (Cursor cursor = app.getContentResolver().query(files, new String[]{"_id"}, "_data=?", new String[]{document.getAbsolutePath()}, null)) {
            assertTrue(cursor.moveToFirst());
            id = cursor.getLong(0);
        }
        // The URI is files/<id>, and the launcher must map that id back to the same absolute path.
        SampleLauncher launcher = view(Uri.withAppendedPath(files, String.valueOf(id)), DOCX);
        HomeFiles.officeLauncherStartedBy(launcher);
        assertEquals(document.getAbsolutePath(), rawPath());
    }

    @Test
    public void aContentUriWithoutAPathIsCopiedUnderANameOfItsType() {
        StartSupport.grantStorage(app);
        // A FileProvider URI exposes no file path, so the launcher has to copy the content. The
        // copy is expected in filesDir as download-<digits>.docx, with the extension taken from
        // the DOCX type.
        Uri uri = FileProvider.getUriForFile(app, app.getPackageName() + ".provider", document);
        SampleLauncher launcher = view(uri, DOCX);
        Intent open = HomeFiles.officeLauncherStartedBy(launcher);
        File copy = new File(rawPath());
        assertEquals(launcher.getFilesDir(), copy.getParentFile());
        assertTrue(copy.getName(), copy.getName().matches("download-\\d+\\.docx"));
        // Length 400 shows the whole content reached the opened file.
        assertEquals(400, new File(open.getStringExtra("key_filename")).length());
    }

    @Test
    public void aKeyFilenameExtraOpensThatPath() {
        StartSupport.grantStorage(app);
        // An explicit intent with no data URI, so the only path comes from the key_filename extra.
        Intent intent = new Intent(app, SampleLauncher.class).putExtra("key_filename", document.getAbsolutePath());
        SampleLauncher launcher = Robolectric.buildActivity(SampleLauncher.class, intent).setup().get();
        HomeFiles.officeLauncherStartedBy(launcher);
        assertEquals(document.getAbsolutePath(), rawPath());
    }

    @Test
    public void aPathInsideTheAppsDataIsRefused() throws Exception {
        StartSupport.grantStorage(app);
        // A file inside the app's own filesDir must be refused: nothing is started, a toast shows
        // and the launcher finishes.
        File inside = HomeFiles.put(new File(app.getFilesDir(), "private.docx"), 10, 1_600_000_000_000L);
        SampleLauncher launcher = view(Uri.fromFile(inside), DOCX);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertEquals("Can't open this file", ShadowToast.getTextOfLatestToast());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void withoutStorageAccessItAsksForIt() {
        // No grantStorage here, so the launcher should start PerActivity with STATE_KEY_PER 1 and
        // finish itself.
        SampleLauncher launcher = view(Uri.fromFile(document), DOCX);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(PerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("STATE_KEY_PER", 0));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void theManifestRoutesEveryTypeTheLauncherNamesToIt() {
        String[] types = {"application/msword", "application/vnd.ms-word", DOCX, "application/vnd.ms-excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "application/vnd.ms-powerpoint",
                "application/vnd.openxmlformats-officedocument.presentationml.presentation", "application/pdf",
                "application/hwp", "application/x-hwp", "application/haansofthwp", "text/plain",
                "text/comma-separated-values", "text/csv", "text/rtf", "application/rtf",
                "application/vnd.openxmlformats-officedocument.presentationml.slideshow",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.template",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.template",
                "application/vnd.openxmlformats-officedocument.presentationml.template"};
        for (String type : types) {
            for (String uri : new String[]{"file:///sdcard/a", "content://somewhere/a"}) {
                Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(uri), type);
                List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
                // The message names the type and URI, so a failure shows which combination is not
                // routed.
                assertTrue(type + " " + uri, found.stream().anyMatch(r -> r.activityInfo.name.equals(SampleLauncher.class.getName())));
            }
        }
    }
}
