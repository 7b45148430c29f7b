package com.document.manager.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.document.manager.stubs.LiveWallpaperServer;
import com.privenex.polarisoffice6.OfficeLauncher;
import com.document.manager.stubs.server.ConverterServers;
import com.document.manager.stubs.TemplateServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The start command, not a test: runs the app under Robolectric from its Application and launcher
 * activity, follows every activity a screen starts, and for each screen prints its class and
 * visible texts (with view-id names) and writes target/screens/NN-Name.png.
 * Steps (-Dsteps, separated by ';'): grant | open:CLASS[|action=A][|data=URI][|extra:KEY=VALUE]...
 * | office:PATH[|new] (the viewer OfficeLauncher would open, behind the licence check; |new makes
 * the document new, so it opens for editing) | select:CARET,STATUS,OBJECT,BASE[,TABLE-RANGE] (the
 * engine selects an object of that kind there, in a sheet's table of that range if given, as a
 * touch on a rendered page would, and the page is tapped) | key:KEYCODE_NAME[+ctrl][+shift] | click:ID-NAME-or-TEXT-or-IMAGE-NAME (a clickable image
 * without id is printed by its picture's name) | hold:TEXT (a long press on a list row) | type:ID-NAME=TEXT (no
 * name: the first text field) | back | wait:MS. External storage is -Dstorage
 * (default target/storage): put the files to list there; the templates and live-wallpaper stand-in
 * servers serve -Dtemplates (target/templates) and -Dwallpapers (target/wallpapers); the converter
 * stand-ins run too. wait:MS waits real time, for network and background work.
 * Run: mvn -q test -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false -Dsteps="grant"
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int shot;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSupport.setUp(app, new File(System.getProperty("storage", "target/storage")).getAbsoluteFile());
        TemplateServer.start(new File(System.getProperty("templates", "target/templates")).getAbsoluteFile());
        ConverterServers.start();
        LiveWallpaperServer.start(new File(System.getProperty("wallpapers", "target/wallpapers")).getAbsoluteFile());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.equals("grant")) StartSupport.grantStorage(app);
        }
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch(launcher);
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty() || step.equals("grant")) continue;
            System.out.println("## step " + step);
            if (step.startsWith("open:")) launch(StartSupport.intentOf(app, step.substring(5)));
            else if (step.startsWith("office:")) launch(behindLicence(step.substring(7)));
            else if (step.startsWith("select:")) select(step.substring(7));
            else if (step.startsWith("key:")) key(step.substring(4));
            else if (step.startsWith("click:")) click(step.substring(6));
            else if (step.startsWith("hold:")) hold(step.substring(5));
            else if (step.startsWith("type:")) type(step.substring(5));
            else if (step.equals("back")) back();
            else if (step.startsWith("wait:")) waitReal(Long.parseLong(step.substring(5)));
            settle();
            if (!stack.isEmpty()) show(top());
        }
    }

    /**
     * The viewer intent OfficeLauncher.processOpen builds for the file, as if the licence check had
     * passed (a try that begins behind the check; the app's check itself stays in force).
     */
    private Intent behindLicence(String spec) throws Exception {
        String path = spec.replace("|new", "");
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), OfficeLauncher.class).putExtra("key_filename", path);
        OfficeLauncher launcher = Robolectric.buildActivity(OfficeLauncher.class, launch).get();
        java.lang.reflect.Field field = OfficeLauncher.class.getDeclaredField("mOpenFilePath");
        field.setAccessible(true);
        field.set(launcher, path);
        java.lang.reflect.Field type = OfficeLauncher.class.getDeclaredField("mOpenType");
        type.setAccessible(true);
        type.setInt(launcher, spec.endsWith("|new") ? 1 : -1);
        if (spec.endsWith("|new")) {
            java.lang.reflect.Field newPath = OfficeLauncher.class.getDeclaredField("mNewFilePath");
            newPath.setAccessible(true);
            newPath.set(launcher, path);
        }
        java.lang.reflect.Method open = OfficeLauncher.class.getDeclaredMethod("processOpen", android.os.Bundle.class);
        open.setAccessible(true);
        open.invoke(launcher, launch.getExtras());
        return shadowOf(launcher).getNextStartedActivity();
    }

    private Activity top() {
        return stack.peek().get();
    }

    private void launch(Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(StartSupport.activityClass(intent), intent).setup();
        stack.push(controller);
        show(controller.get());
        settle();
    }

    /** Lets background work (network, tasks) run for real time, following what it starts. */
    private void waitReal(long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            idle(50);
            Thread.sleep(50);
            if (!stack.isEmpty() && shadowOf(top()).peekNextStartedActivity() != null) settle();
        }
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs pending work, follows started activities and drops finished ones. */
    private void settle() {
        idle(3000);
        while (!stack.isEmpty()) {
            Intent next = shadowOf(top()).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                ComponentName component = next.getComponent();
                if (component == null || StartSupport.activityClassOrNull(next) == null) {
                    System.out.println("-> intent outside the app: " + next);
                    continue;
                }
                launch(next);
                return;
            }
            if (top().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                done.pause().stop().destroy();
                if (!stack.isEmpty()) stack.peek().resume();
                idle(500);
                continue;
            }
            break;
        }
    }

    private View window() {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) return popup.getContentView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        return top().getWindow().getDecorView();
    }

    private void show(Activity activity) {
        System.out.println("== screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog: " + dialog.getClass().getName());
            print(dialog.getWindow().getDecorView());
        }
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            System.out.println("== popup");
            print(popup.getContentView());
        }
        try {
            View root = window();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            File file = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   png: " + file.getPath());
        } catch (Exception e) {
            System.out.println("   png failed: " + e);
        }
    }

    private void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   [" + StartSupport.idName(view) + "] " + ((TextView) view).getText());
        }
        if (StartSupport.imageName(view) != null && StartSupport.idName(view).isEmpty())
            System.out.println("   (image " + StartSupport.imageName(view) + ")");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }

    private void click(String target) {
        View view = StartSupport.find(window(), target);
        if (view == null) view = StartSupport.find(top().getWindow().getDecorView(), target);
        if (view == null) throw new IllegalArgumentException("no view " + target);
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** A long press on a list row: the list's context menu shows. */
    private void hold(String target) {
        View row = StartSupport.find(window(), target);
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        ((AdapterView<?>) row.getParent()).showContextMenuForChild(row);
    }

    /** Back closes a showing dialog first, as on a device. */
    private void back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) dialog.onBackPressed();
        else top().onBackPressed();
    }

    /** The engine selects (caret mode, status bits, object kind, base kind) and the page is tapped. */
    private void select(String spec) {
        String[] v = spec.split(",");
        if (v.length > 4) com.privenex.engine.api.property.TableAPI.getInstance().resizeTable(0, v[4]);
        com.privenex.office.evengine.EngineTestDoc.select(Integer.parseInt(v[0]), Integer.decode(v[1]));
        com.privenex.office.baseframe.EvBaseViewerFragment viewer = (com.privenex.office.baseframe.EvBaseViewerFragment)
                ((com.privenex.document.word.PolarisBaseActivity) top()).getMainFragment();
        viewer.getObjectProc().setObjectInfo(Integer.parseInt(v[2]), Integer.parseInt(v[3]), new android.graphics.Rect(100, 200, 260, 240), false);
        com.privenex.polarisoffice6.ViewerTestSupport.tap(viewer.getScreenView(), 180, 220);
    }

    private void key(String spec) {
        String[] parts = spec.split("\\+");
        int meta = 0;
        for (int i = 1; i < parts.length; i++)
            meta |= parts[i].equals("ctrl") ? android.view.KeyEvent.META_CTRL_ON : android.view.KeyEvent.META_SHIFT_ON;
        int code = android.view.KeyEvent.keyCodeFromString(parts[0]);
        top().dispatchKeyEvent(new android.view.KeyEvent(0, 0, android.view.KeyEvent.ACTION_DOWN, code, 0, meta));
        top().dispatchKeyEvent(new android.view.KeyEvent(0, 0, android.view.KeyEvent.ACTION_UP, code, 0, meta));
    }

    private void type(String step) {
        int eq = step.indexOf('=');
        View view = eq == 0 ? firstEditText(window()) : StartSupport.find(window(), step.substring(0, eq));
        ((EditText) view).setText(step.substring(eq + 1));
    }

    private static View firstEditText(View root) {
        if (root instanceof EditText) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = firstEditText(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }
}
