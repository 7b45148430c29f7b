/*
 * Opens embedded-object intents in OleActivity and OleSheetActivity and checks the viewer fragment
 * each one hosts. Each test writes a four-byte file into a temporary storage folder and builds an
 * intent carrying its path, document type 1 and the ole flag. It then starts the activity and
 * idles the main looper so loading completes. tearDown clears two shared singletons, the current
 * viewer in ActFragManager and the engine listener, so a viewer from one test does not stay
 * registered for the next.
 */
package com.privenex.office.ole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.document.manager.start.StartSupport;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EvInterface;
import com.privenex.porting.ActFragManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * An object embedded in a document, opened by the intent the editor's document function starts
 * (key_filename, key_current_file_doc_type, key_is_ole). The viewer is never destroyed here:
 * OleViewerFragment.onDestroy ends the process.
 */
@RunWith(RobolectricTestRunner.class)
public class OleViewerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private File storage;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        storage = tmp.newFolder("storage");
        StartSupport.setUp(app, storage);
        StartSupport.grantStorage(app);
    }

    @After
    public void tearDown() {
        ActFragManager.getInstance().setCurrentViewer(null);
        // Passing nulls detaches the listener the viewer set on the process-wide engine; the
        // viewer is never destroyed, so nothing else would undo it.
        EvInterface.getInterface().ISetEngineListener(null, null, null);
    }

    /**
     * Creates name in the storage folder, overwriting any earlier file of that name, and returns
     * an intent for cls that opens it as an embedded object.
     */
    private Intent oleIntent(Class<?> cls, String name) throws Exception {
        File file = new File(storage, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {'P', 'K', 3, 4});
        }
        Intent data = new Intent(app, cls);
        data.putExtra("key_filename", file.getAbsolutePath());
        data.putExtra("key_current_file_doc_type", 1);
        data.putExtra("key_is_ole", true);
        return data;
    }

    @Test
    public void embeddedObjectShowsReadOnlyWithoutActionBarAndBackCloses() throws Exception {
        OleActivity activity = Robolectric.buildActivity(OleActivity.class, oleIntent(OleActivity.class, "object.docx")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EvBaseViewerFragment viewer = (EvBaseViewerFragment) activity.getMainFragment();
        assertTrue(viewer instanceof OleViewerFragment);
        // View mode plus a hidden action bar is what read-only means here.
        assertTrue(viewer.isViewMode());
        assertFalse(viewer.getActionBar().isShow());
        // Setup registers the fragment as ActFragManager's current viewer, which tearDown resets.
        assertEquals(viewer, ActFragManager.getInstance().getCurrentViewer());

        // Back on the viewer finishes the hosting activity.
        viewer.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void embeddedSheetOpensInLandscape() throws Exception {
        OleSheetActivity activity = Robolectric.buildActivity(OleSheetActivity.class, oleIntent(OleSheetActivity.class, "table.xlsx")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getMainFragment() instanceof OleViewerFragment);
        // The sheet host asks for sensor landscape orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
    }
}
