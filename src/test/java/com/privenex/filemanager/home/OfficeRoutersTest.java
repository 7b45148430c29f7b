/*
 * Runs the home routers, the view launcher and the permission notice as Robolectric activities. It
 * checks which activity each one starts, with which extras, and when it finishes. setUp points
 * StartSupport at a fresh temporary storage folder and grants storage, so each test begins from an
 * empty folder. Router tests follow a request chain: the intent started for a result is handed
 * back to the router with receiveResult, in place of the user's choice on the started screen.
 */
package com.privenex.filemanager.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.document.manager.start.StartSupport;
import com.privenex.common.config.RuntimeConfig;
import com.privenex.document.slide.SlideShowActivity;
import com.privenex.document.word.SecWordEditFragment;
import com.privenex.filemanager.TemplateListActivity;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.permissions.NotifyPermissionsActivity;
import com.privenex.polarisoffice6.OfficeLauncher;
import com.privenex.polarisoffice6.OfficeViewLauncher;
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

import java.io.File;
import java.io.IOException;

/**
 * The routers and the permission notice: what each starts from the intent it gets.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficeRoutersTest {

    /**
     * TemporaryFolder is created before and deleted after each test, so files written in one test
     * never reach another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private File storage;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        storage = tmp.newFolder("storage");
        StartSupport.setUp(app, storage);
        StartSupport.grantStorage(app);
    }

    @Test
    public void newDocumentGoesThroughTheTemplatesToTheLauncher() {
        Intent intent = new Intent(app, OfficeHomeSwitch.class);
        // These three extras make the router start the template list for a result; the folder
        // given here is where the launch extras below expect the new file.
        intent.putExtra("key_list_type", 6);
        intent.putExtra("key_content_type", 4);
        intent.putExtra("key_current_file", storage.getAbsolutePath());
        OfficeHomeSwitch home = Robolectric.buildActivity(OfficeHomeSwitch.class, intent).setup().get();
        Intent templates = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(TemplateListActivity.class.getName(), templates.getComponent().getClassName());

        TemplateListActivity list = Robolectric.buildActivity(TemplateListActivity.class, templates).setup().get();
        ((android.widget.ListView) shadowOf(list).getContentView()).performItemClick(null, 0, 0);
        assertTrue(list.isFinishing());

        // Handing the list's result back with RESULT_OK makes the router start OfficeLauncher for
        // a result, with INTCMD 1 and the new file New Document.docx in the storage folder.
        shadowOf(home).receiveResult(templates, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        Intent launch = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(OfficeLauncher.class.getName(), launch.getComponent().getClassName());
        assertEquals(1, launch.getIntExtra("INTCMD", -1));
        assertEquals(new File(storage, "New Document.docx").getAbsolutePath(), launch.getStringExtra("key_new_file"));
    }

    @Test
    public void fileListsAreTheMainScreen() {
        Intent intent = new Intent(app, SecOfficeHomeSwitch.class);
        intent.putExtra("key_list_type", 4);
        SecOfficeHomeSwitch home = Robolectric.buildActivity(SecOfficeHomeSwitch.class, intent).setup().get();
        Intent list = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MainActivity.class.getName(), list.getComponent().getClassName());
        assertTrue(list.getBooleanExtra("from_home", false));
        // A cancelled result from the main screen finishes the router.
        shadowOf(home).receiveResult(list, Activity.RESULT_CANCELED, new Intent());
        assertTrue(home.isFinishing());

        // a list asking to reopen the browser without a folder ends the router too
        SecOfficeHomeSwitch reopen = Robolectric.buildActivity(SecOfficeHomeSwitch.class, intent).setup().get();
        // The request intent comes from the new router's own started-for-result record; result
        // code 4097 with an empty intent carries no folder.
        shadowOf(reopen).receiveResult(shadowOf(reopen).getNextStartedActivityForResult().intent, 4097, new Intent());
        assertTrue(reopen.isFinishing());
    }

    @Test
    public void slideShowFileStartsTheSlideShow() {
        Intent intent = new Intent(app, OfficeViewLauncher.class);
        intent.putExtra("key_filename", new File(storage, "talk.ppsx").getAbsolutePath());
        OfficeViewLauncher launcher = Robolectric.buildActivity(OfficeViewLauncher.class, intent).setup().get();
        // Idling the main looper runs any posted work before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent show = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SlideShowActivity.class.getName(), show.getComponent().getClassName());
        // Only the .ppsx name matters here: nothing is written to the file before the launcher
        // runs.
        assertTrue(show.getBooleanExtra("key_pps_file", false));
        assertTrue(launcher.isFinishing());

        // a file no viewer takes ends the launcher after its notice
        intent.putExtra("key_filename", new File(storage, "old.rtf").getAbsolutePath());
        OfficeViewLauncher refused = Robolectric.buildActivity(OfficeViewLauncher.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(refused.isFinishing());
    }

    @Test
    public void documentShowsInTheViewLauncher() throws IOException {
        File doc = new File(storage, "plan.docx");
        // The four bytes make the file exist and be non-empty before the launcher opens it.
        java.nio.file.Files.write(doc.toPath(), new byte[] {'P', 'K', 3, 4});
        Intent intent = new Intent(app, OfficeViewLauncher.class).putExtra("key_filename", doc.getAbsolutePath());
        // visible() attaches the window, so the action bar title view is in place to be read.
        ActivityController<OfficeViewLauncher> controller = Robolectric.buildActivity(OfficeViewLauncher.class, intent).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        EvBaseViewerFragment viewer = (EvBaseViewerFragment) controller.get().getFragmentManager().findFragmentByTag("office");
        assertTrue(viewer instanceof SecWordEditFragment);
        // isLoadComplete shows the engine finished opening the file once the looper was idled.
        assertTrue(viewer.isLoadComplete());
        assertEquals("plan.docx", ((TextView) controller.get().findViewById(R.id.actionbar_title)).getText().toString());
        // Taking the controller through pause, stop and destroy runs the viewer's teardown inside
        // the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void permissionNoticeGoesOnToTheHome() {
        NotifyPermissionsActivity notice = Robolectric.buildActivity(NotifyPermissionsActivity.class).setup().get();
        // Executing pending transactions first makes sure any fragment holding the allow button is
        // attached before findViewById.
        notice.getFragmentManager().executePendingTransactions();
        notice.findViewById(R.id.allow).performClick();
        assertTrue(notice.isFinishing());
        // Allowing stores true under preference key 218 in RuntimeConfig.
        assertTrue(RuntimeConfig.getInstance().getBooleanPreference(notice, 218, false));
        Intent home = shadowOf(notice).getNextStartedActivity();
        assertEquals(SecOfficeHomeActivity.class.getName(), home.getComponent().getClassName());

        SecOfficeHomeActivity homeScreen = Robolectric.buildActivity(SecOfficeHomeActivity.class, home).setup().get();
        // The home activity goes straight on to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(homeScreen).getNextStartedActivity().getComponent().getClassName());

        // With open_in set, allowing sets RESULT_OK as the notice's result.
        Intent openIn = new Intent(app, NotifyPermissionsActivity.class).putExtra("open_in", true);
        NotifyPermissionsActivity asked = Robolectric.buildActivity(NotifyPermissionsActivity.class, openIn).setup().get();
        asked.getFragmentManager().executePendingTransactions();
        asked.findViewById(R.id.allow).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(asked).getResultCode());
    }
}
