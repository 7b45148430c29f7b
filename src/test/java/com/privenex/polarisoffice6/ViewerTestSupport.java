package com.privenex.polarisoffice6;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.document.manager.start.StartSupport;
import com.privenex.document.word.PolarisBaseActivity;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EvInterface;
import com.privenex.porting.ActFragManager;
import com.tallator.SampleLauncher;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * For the tests: opens a document in its viewer behind the licence check, as OfficeViewerTest
 * does (the intent OfficeLauncher.processOpen builds), and touches its page. As a JUnit rule it is
 * the viewer tests' set-up (storage granted in a folder of its own, opens from the app) and
 * tear-down (the screens started end, and the viewer with them).
 */
public class ViewerTestSupport extends TemporaryFolder {

    public File storage;
    public final List<ActivityController<?>> started = new ArrayList<>();

    @Override
    protected void before() throws Throwable {
        super.before();
        storage = newFolder("storage");
        StartSupport.setUp(RuntimeEnvironment.getApplication(), storage);
        StartSupport.grantStorage(RuntimeEnvironment.getApplication());
        SampleLauncher.isOpenFromApp = true;
    }

    @Override
    protected void after() {
        for (int i = started.size() - 1; i >= 0; i--)
            started.get(i).pause().stop().destroy();
        ActFragManager.getInstance().finishCurrentViewer();
        EvInterface.getInterface().ISetEngineListener(null, null, null);
        super.after();
    }

    public static EvBaseViewerFragment open(File storage, String name, List<ActivityController<?>> started) throws Exception {
        File file = new File(storage, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {'P', 'K', 3, 4});
        }
        return (EvBaseViewerFragment) ((PolarisBaseActivity) start(processOpen(file.getAbsolutePath(), -1), started)).getMainFragment();
    }

    /** The intent OfficeLauncher.processOpen builds for the path (open type 1: a new document), or null when it starts none. */
    public static Intent processOpen(String path, int openType) throws Exception {
        Intent launch = new Intent();
        launch.putExtra(openType == 1 ? "key_new_file" : "key_filename", path);
        if (openType == 1)
            launch.putExtra("INTCMD", 1);
        OfficeLauncher launcher = Robolectric.buildActivity(OfficeLauncher.class, launch).get();
        Field field = OfficeLauncher.class.getDeclaredField("mOpenFilePath");
        field.setAccessible(true);
        field.set(launcher, path);
        launcher.mOpenType = openType;
        launcher.mNewFilePath = openType == 1 ? path : null;
        launcher.processOpen(launch.getExtras());
        return shadowOf(launcher).getNextStartedActivity();
    }

    /** Starts and shows the screen the intent names (a viewer, or a screen it leads to). */
    public static <T extends Activity> T start(Intent intent, List<ActivityController<?>> started) throws Exception {
        @SuppressWarnings("unchecked")
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup().visible();
        started.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The commands of the popup showing (an inline menu): the ids its buttons carry, in order. */
    public static int[] popupItems() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (!popup.isShowing())
            throw new IllegalStateException("no popup shows");
        ViewGroup buttons = (ViewGroup) popup.getContentView();
        int[] ids = new int[buttons.getChildCount()];
        for (int i = 0; i < ids.length; i++)
            ids[i] = (Integer) buttons.getChildAt(i).getTag();
        return ids;
    }

    /** Clicks the item with this text of the popup showing (an inline menu). */
    public static void clickPopup(String text) {
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        StartSupport.find(popup, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the page at (x, y): the engine selects there and the inline menu shows. */
    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
