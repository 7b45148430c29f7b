package com.privenex.polarisoffice6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.document.manager.start.StartSupport;
import com.privenex.component.FileInfoEditActivity;
import com.privenex.document.extension.actionbar.PhViewActionBar;
import com.privenex.document.viewer.ImageActivity;
import com.privenex.document.viewer.ImageViewerActionBar;
import com.privenex.document.viewer.SecImageViewerFragment;
import com.privenex.document.word.PolarisBaseActivity;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EvInterface;
import com.privenex.porting.ActFragManager;
import com.tallator.SampleLauncher;

import org.junit.After;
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
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A picture opened from the file lists: ImageActivity hosts the image viewer with the picture's
 * action bar and its file menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private File storage;
    private ActivityController<Activity> controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        storage = tmp.newFolder("storage");
        StartSupport.setUp(app, storage);
        StartSupport.grantStorage(app);
        SampleLauncher.isOpenFromApp = true;
    }

    @After
    public void tearDown() {
        if (controller != null)
            controller.pause().stop().destroy();
        ActFragManager.getInstance().finishCurrentViewer();
        EvInterface.getInterface().ISetEngineListener(null, null, null);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pictureShowsUnderItsActionBarWithTheFileMenu() throws Exception {
        File file = new File(storage, "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent launch = new Intent(app, OfficeLauncher.class);
        launch.putExtra("key_filename", file.getAbsolutePath());
        OfficeLauncher launcher = Robolectric.buildActivity(OfficeLauncher.class, launch).get();
        Field field = OfficeLauncher.class.getDeclaredField("mOpenFilePath");
        field.setAccessible(true);
        field.set(launcher, file.getAbsolutePath());
        launcher.mOpenType = -1;
        launcher.processOpen(launch.getExtras());
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), intent.getComponent().getClassName());

        controller = Robolectric.buildActivity((Class<Activity>) (Class<?>) ImageActivity.class, intent).setup();
        idle();
        Activity activity = controller.get();
        EvBaseViewerFragment viewer = (EvBaseViewerFragment) ((PolarisBaseActivity) activity).getMainFragment();
        assertTrue(viewer instanceof SecImageViewerFragment);

        // the picture, in the page's place under the action bar
        ViewGroup frame = (ViewGroup) activity.findViewById(R.id.EvBaseView).getParent();
        ImageView picture = (ImageView) frame.getChildAt(1);
        assertEquals(40, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        assertTrue(picture.isShown());
        assertTrue(viewer.getActionBar().isShow());

        PhViewActionBar bar = (PhViewActionBar) viewer.getActionBar();
        assertTrue(bar.getActionbar() instanceof ImageViewerActionBar);
        assertEquals("photo.png", bar.getTitle());

        // file menu: send, info, exit
        activity.findViewById(R.id.actionbar_save).performClick();
        ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.actionbar_file_listview);
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++)
            rows.add(menu.getAdapter().getItem(i));
        int info = rows.indexOf(app.getString(R.string.cm_information));
        assertTrue(rows.contains(app.getString(R.string.cm_btn_send)));
        assertEquals(app.getString(R.string.bc_tooltip_close), rows.get(rows.size() - 1));
        menu.performItemClick(null, info, info);
        assertEquals(FileInfoEditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // send: the picture goes to the share sheet
        activity.findViewById(R.id.actionbar_save).performClick();
        menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.actionbar_file_listview);
        int send = rows.indexOf(app.getString(R.string.cm_btn_send));
        menu.performItemClick(null, send, send);
        idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/photo.png"));

        // print: the engine writes the picture's page as PDF for the print service
        viewer.onActionBarEvent(81);
        idle();
        File[] jobs = new File(app.getCacheDir(), "print").listFiles();
        assertNotNull(jobs);
        assertEquals(1, jobs.length);

        // exit
        activity.findViewById(R.id.actionbar_save).performClick();
        menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.actionbar_file_listview);
        int exit = menu.getAdapter().getCount() - 1;
        menu.performItemClick(null, exit, exit);
        assertTrue(activity.isFinishing());
    }
}
