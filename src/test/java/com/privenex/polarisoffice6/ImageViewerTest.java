/*
 * Opens a small PNG through the launcher's open path and checks the image viewer hosted by
 * ImageActivity. It looks at the picture drawn in the page's place under the action bar and at the
 * image action bar titled with the file name. It then runs the file-menu actions in turn: info,
 * send, print and exit. The ViewerTestSupport rule supplies the storage folder and the record of
 * started activities. Each action reopens the menu from the save button and reads the newest
 * popup.
 */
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

import com.privenex.component.FileInfoEditActivity;
import com.privenex.document.extension.actionbar.PhViewActionBar;
import com.privenex.document.viewer.ImageActivity;
import com.privenex.document.viewer.ImageViewerActionBar;
import com.privenex.document.viewer.SecImageViewerFragment;
import com.privenex.document.word.PolarisBaseActivity;
import com.privenex.office.baseframe.EvBaseViewerFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A picture opened from the file lists: ImageActivity hosts the image viewer with the picture's
 * action bar and its file menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {

    @Rule
    public ViewerTestSupport viewers = new ViewerTestSupport();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs posted main-looper work; the send and print steps need it before their results can be
     * read.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pictureShowsUnderItsActionBarWithTheFileMenu() throws Exception {
        File file = new File(viewers.storage, "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 by 30 bitmap, so reading a width of 40 back from the shown drawable proves it
            // is this picture.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // processOpen maps the file to the viewer intent; a .png name goes to ImageActivity.
        Intent intent = ViewerTestSupport.processOpen(file.getAbsolutePath(), -1);
        assertEquals(ImageActivity.class.getName(), intent.getComponent().getClassName());

        Activity activity = ViewerTestSupport.start(intent, viewers.started);
        EvBaseViewerFragment viewer = (EvBaseViewerFragment) ((PolarisBaseActivity) activity).getMainFragment();
        assertTrue(viewer instanceof SecImageViewerFragment);

        // the picture, in the page's place under the action bar
        ViewGroup frame = (ViewGroup) activity.findViewById(R.id.EvBaseView).getParent();
        // The picture is child 1 of the frame that holds the engine view, the page's place.
        ImageView picture = (ImageView) frame.getChildAt(1);
        assertEquals(40, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        assertTrue(picture.isShown());
        assertTrue(viewer.getActionBar().isShow());

        PhViewActionBar bar = (PhViewActionBar) viewer.getActionBar();
        assertTrue(bar.getActionbar() instanceof ImageViewerActionBar);
        assertEquals("photo.png", bar.getTitle());

        // file menu: send, info, exit
        activity.findViewById(R.id.actionbar_save).performClick();
        // The file menu opens in a popup, so its list is found in the application's latest popup
        // window, not in the activity.
        ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.actionbar_file_listview);
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++)
            rows.add(menu.getAdapter().getItem(i));
        // Rows are found by their strings, so the checks do not depend on menu order; close alone
        // is required to be last.
        int info = rows.indexOf(app.getString(R.string.cm_information));
        assertTrue(rows.contains(app.getString(R.string.cm_btn_send)));
        assertEquals(app.getString(R.string.bc_tooltip_close), rows.get(rows.size() - 1));
        menu.performItemClick(null, info, info);
        assertEquals(FileInfoEditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // send: the picture goes to the share sheet
        activity.findViewById(R.id.actionbar_save).performClick();
        menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.actionbar_file_listview);
        // rows was read from the first popup, so this index relies on the reopened menu holding
        // the same rows in the same order.
        int send = rows.indexOf(app.getString(R.string.cm_btn_send));
        menu.performItemClick(null, send, send);
        idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared stream's URI has to end with the file's name, photo.png.
        assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/photo.png"));

        // print: the engine writes the picture's page as PDF for the print service
        viewer.onActionBarEvent(81);
        idle();
        // listFiles gives null when the print folder is missing, hence the null check before the
        // count of exactly 1.
        File[] jobs = new File(app.getCacheDir(), "print").listFiles();
        assertNotNull(jobs);
        assertEquals(1, jobs.length);

        // exit
        activity.findViewById(R.id.actionbar_save).performClick();
        menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.actionbar_file_listview);
        // Exit is the last row, matching the close string checked above.
        int exit = menu.getAdapter().getCount() - 1;
        menu.performItemClick(null, exit, exit);
        assertTrue(activity.isFinishing());
    }
}
