/*
 * Checks that DocumentUtils.openDocument copies a file into the activity's cache, passes the
 * copy's path to the office launcher in key_filename, and stores the original path in the Raw-path
 * preferences. It also checks that the copy is the only file left in the cache.
 */
package com.tallator.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.document.manager.start.StartSupport;
import com.document.manager.testsupport.HomeFiles;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DocumentUtilsTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Test
    public void openDocumentOpensACacheCopyAndKeepsTheOriginalPath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSupport.setUp(app, storage.getRoot());
        File file = HomeFiles.put(new File(storage.getRoot(), "deck.pptx"), 50, 1_600_000_000_000L);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A stale cache file is planted first, so the final count shows that it did not survive
        // next to the new copy.
        HomeFiles.put(new File(activity.getCacheDir(), "stale.pdf"), 5, 1_600_000_000_000L);

        DocumentUtils.openDocument(activity, file.getAbsolutePath());

        Intent open = HomeFiles.officeLauncherStartedBy(activity);
        assertEquals(new File(activity.getCacheDir(), "deck.pptx").getAbsolutePath(), open.getStringExtra("key_filename"));
        assertEquals(file.getAbsolutePath(), activity.getSharedPreferences("Raw-path", Context.MODE_PRIVATE).getString("Raw-path", ""));
        // Exactly one file must remain in the cache after opening.
        assertEquals(1, activity.getCacheDir().listFiles(File::isFile).length);
    }
}
