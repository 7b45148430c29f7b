package com.document.manager.testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Documents placed in external storage for the home screens' tests, and the check of the intent with
 * which OfficeAPI starts OfficeLauncher.
 */
public final class HomeFiles {
    public static final String OFFICE_LAUNCHER = "com.privenex.polarisoffice6.OfficeLauncher";

    private HomeFiles() {
    }

    /** alpha.EXT (300 bytes, older) and beta.EXT (100 bytes, newer) for each extension. */
    public static void putEach(File dir, String... extensions) throws IOException {
        for (String extension : extensions) {
            put(new File(dir, "alpha." + extension), 300, 1_600_000_000_000L);
            put(new File(dir, "beta." + extension), 100, 1_700_000_000_000L);
        }
    }

    public static File put(File file, int size, long modified) throws IOException {
        byte[] bytes = new byte[size];
        Arrays.fill(bytes, (byte) 'a');
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        file.setLastModified(modified);
        return file;
    }

    /** The next activity the screen started: OfficeLauncher, by class name. */
    public static Intent officeLauncherStartedBy(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(OFFICE_LAUNCHER, intent.getComponent().getClassName());
        return intent;
    }
}
