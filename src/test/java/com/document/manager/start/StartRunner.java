package com.document.manager.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.document.manager.stubs.LiveWallpaperServer;
import com.privenex.office.evengine.EngineTestDoc;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The start command, not a test: runs the app under Robolectric from its Application and launcher
 * activity, follows every activity a screen starts, and for each screen prints its class and
 * visible texts (with view-id names) and writes target/screens/NN-Name.png.
 * Steps (-Dsteps, separated by ';'): grant | open:CLASS[|action=A][|data=URI][|extra:KEY=VALUE]...
 * | answer:PATH (the outside app last started for a result answers with that file: a gallery picks it, a
 * camera writes it as its photo) | office:PATH[|new] (the viewer OfficeLauncher would open, behind the licence check; |new makes
 * the document new, so it opens for editing) | select:CARET,STATUS,OBJECT,BASE[,TABLE-RANGE] (the
 * engine selects an object of that kind there, in a sheet's table of that range if given, as a
 * touch on a rendered page would, and the page is tapped) | key:KEYCODE_NAME[+ctrl][+shift] | click:ID-NAME-or-TEXT-or-IMAGE-NAME (a clickable image
 * without id is printed by its picture's name) | hold:TEXT (a long press on a list row) | type:ID-NAME=TEXT (no
 * name: the first text field) | clip:TEXT (another app copied the text) | back (a popup or dialog first; an outside app started for a result answers
 * "cancelled") | wait:MS. The device's part: a finished screen hands its result to the one below, Back and keys
 * go through the focused window (Ctrl+key then as a shortcut; test support's key map types no letter for it), the speech engine reports itself ready, and a mail
 * app, a gallery and a camera are installed. External storage is -Dstorage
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
    /** The intent each screen was started with for a result, by screen. */
    private final Map<Activity, Intent> requests = new HashMap<>();
    /** The outside app last started for a result, and the screen waiting for its answer. */
    private Intent outside;
    private Activity waiting;
    private TextToSpeech speech;
    private int shot, toasts;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSupport.setUp(app, new File(System.getProperty("storage", "target/storage")).getAbsoluteFile());
        TemplateServer.start(new File(System.getProperty("templates", "target/templates")).getAbsoluteFile());
        ConverterServers.start();
        LiveWallpaperServer.start(new File(System.getProperty("wallpapers", "target/wallpapers")).getAbsoluteFile());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        install("org.example.mail", "Compose", filter(Intent.ACTION_SEND, "message/rfc822"), filter(Intent.ACTION_SENDTO, null));
        install("org.example.gallery", "Pick", filter(Intent.ACTION_PICK, "image/*"), filter(Intent.ACTION_GET_CONTENT, "image/*"));
        install("org.example.camera", "Capture", filter(MediaStore.ACTION_IMAGE_CAPTURE, null));
        String[] steps = System.getProperty("steps", "").split(";");
        int first = 0;
        for (; first < steps.length && steps[first].trim().equals("grant"); first++) StartSupport.grantStorage(app);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch(launcher);
        for (int i = first; i < steps.length; i++) {
            String step = steps[i].trim();
            if (step.isEmpty()) continue;
            System.out.println("## step " + step);
            if (step.equals("grant")) StartSupport.grantStorage(app);
            else if (step.startsWith("answer:")) answer(new File(step.substring(7)));
            else if (step.startsWith("open:")) launch(StartSupport.intentOf(app, step.substring(5)));
            else if (step.startsWith("office:")) launch(behindLicence(step.substring(7)));
            else if (step.startsWith("select:")) select(step.substring(7));
            else if (step.startsWith("key:")) key(step.substring(4));
            else if (step.startsWith("click:")) click(step.substring(6));
            else if (step.startsWith("hold:")) hold(step.substring(5));
            else if (step.startsWith("type:")) type(step.substring(5));
            else if (step.startsWith("clip:")) clip(step.substring(5));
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
        launch(intent, false);
    }

    /** Starts the screen; one started for a result hands it to the screen below when it finishes. */
    private void launch(Intent intent, boolean forResult) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(StartSupport.activityClass(intent), intent).setup();
        if (forResult) requests.put(controller.get(), intent);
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

    /**
     * Runs pending work, follows started activities and drops finished ones, handing a result to the screen
     * below; the speech engine reports itself ready.
     */
    private void settle() {
        idle(3000);
        while (!stack.isEmpty()) {
            ShadowActivity.IntentForResult started = shadowOf(top()).getNextStartedActivityForResult();
            Intent next = shadowOf(top()).getNextStartedActivity();
            if (next != null) {
                if (StartSupport.activityClassOrNull(next) == null) {
                    Intent inner = next.getParcelableExtra(Intent.EXTRA_INTENT);
                    System.out.println("-> intent outside the app: " + next + (inner == null ? "" : " for " + inner + " " + inner.getExtras()));
                    if (started != null && started.requestCode >= 0) {
                        outside = next;
                        waiting = top();
                        System.out.println("   waits for its answer (answer:PATH or back)");
                    }
                    continue;
                }
                launch(next, started != null && started.requestCode >= 0);
                return;
            }
            if (top().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                done.pause();
                Intent request = requests.remove(done.get());
                if (!stack.isEmpty() && request != null && !top().isFinishing()) {
                    shadowOf(top()).receiveResult(request, shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                }
                done.stop().destroy();
                if (!stack.isEmpty()) stack.peek().resume();
                idle(500);
                continue;
            }
            break;
        }
        TextToSpeech last = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (last != null && last != speech) {
            speech = last;
            shadowOf(last).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            idle(3000);
        }
    }

    /** An app of the device that answers the intents of its filters. */
    private static void install(String pkg, String name, IntentFilter... filters) {
        ComponentName component = new ComponentName(pkg, pkg + "." + name);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(component);
        for (IntentFilter filter : filters) packages.addIntentFilterForActivity(component, filter);
    }

    private static IntentFilter filter(String action, String type) throws IntentFilter.MalformedMimeTypeException {
        IntentFilter filter = type == null ? new IntentFilter(action) : new IntentFilter(action, type);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (Intent.ACTION_SENDTO.equals(action)) filter.addDataScheme("mailto");
        return filter;
    }

    /**
     * The outside app waiting answers with the file: a camera writes it as its photo to the output it was given;
     * a gallery picks it, as the media index names it.
     */
    private void answer(File file) throws Exception {
        if (outside == null) throw new IllegalStateException("no outside app waits for an answer");
        Application app = RuntimeEnvironment.getApplication();
        Intent data = null;
        Uri output = outside.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            try (java.io.OutputStream out = app.getContentResolver().openOutputStream(output)) {
                Files.copy(file.toPath(), out);
            }
        } else {
            Uri picked = Uri.fromFile(file);
            try (Cursor cursor = app.getContentResolver().query(MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL),
                    new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()}, null)) {
                if (cursor.moveToFirst()) picked = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL, cursor.getLong(0));
            }
            data = new Intent().setDataAndType(picked, app.getContentResolver().getType(picked));
        }
        reply(Activity.RESULT_OK, data);
    }

    private void reply(int resultCode, Intent data) {
        shadowOf(waiting).receiveResult(outside, resultCode, data);
        outside = null;
        waiting = null;
    }

    /** The focused window of the screen on top: its popup, else its dialog, else the screen. */
    private View window() {
        android.widget.PopupWindow popup = popup(top());
        if (popup != null) return popup.getContentView();
        Dialog dialog = dialog(top());
        if (dialog != null) return dialog.getWindow().getDecorView();
        return top().getWindow().getDecorView();
    }

    /** The latest dialog, if it shows over the screen (a screen below keeps its own). */
    private static Dialog dialog(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && of(dialog.getWindow().getAttributes().token, activity) ? dialog : null;
    }

    private static android.widget.PopupWindow popup(Activity activity) {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() && (of(((android.view.WindowManager.LayoutParams) popup.getContentView()
                .getRootView().getLayoutParams()).token, activity) || dialog(activity) != null) ? popup : null;
    }

    /** Whether a window of that token is the screen's or lies over the screen's window. */
    private static boolean of(android.os.IBinder token, Activity activity) {
        return token == activity.getWindow().getAttributes().token || token == activity.getWindow().getDecorView().getWindowToken();
    }

    /** The sheet's selected cell, as B3, and how far the sheet is scrolled. */
    private static String cell() {
        com.privenex.office.evengine.EV.RANGE cell = com.privenex.office.evengine.EvInterface.getInterface().IGetCellInfo().tActiveRange;
        return (char) ('A' + cell.nCol1) + String.valueOf(cell.nRow1 + 1) + ", scrolled down "
                + com.privenex.office.evengine.EvInterface.getInterface().IGetScrollInfo_Editor().nCurPosY + " px";
    }

    private void show(Activity activity) {
        System.out.println("== screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
        Dialog dialog = dialog(activity);
        if (dialog != null) {
            System.out.println("== dialog: " + dialog.getClass().getName());
            print(dialog.getWindow().getDecorView());
        }
        Object viewer = activity instanceof com.privenex.document.word.PolarisBaseActivity ? ((com.privenex.document.word.PolarisBaseActivity) activity).getMainFragment() : null;
        if (viewer != null)
            System.out.println("== engine: " + ((com.privenex.office.baseframe.EvBaseViewerFragment) viewer).getActionMode()
                    + " mode, page " + com.privenex.office.evengine.EvInterface.getInterface().IGetConfig().nCurPage
                    + (viewer instanceof com.privenex.document.sheet.activities.SheetEditorFragment ? ", cell " + cell() : "")
                    + ", text \"" + EngineTestDoc.text() + "\"" + (EngineTestDoc.insertedImage() == null ? "" : ", picture "
                    + EngineTestDoc.insertedImage() + (EngineTestDoc.imageReplace() == 1 ? " in place of the selected one" : ""))
                    + (EngineTestDoc.rotation() == 0 ? "" : ", object rotated " + EngineTestDoc.rotation() + " degrees")
                    + (EngineTestDoc.frameGroup() == 0 ? "" : EngineTestDoc.frameGroup() == 1 ? ", objects grouped" : ", group ungrouped"));
        if (speech != null && !shadowOf(speech).getSpokenTextList().isEmpty())
            System.out.println("== speech: " + shadowOf(speech).getSpokenTextList());
        android.widget.PopupWindow popup = popup(activity);
        if (popup != null) {
            System.out.println("== popup");
            print(popup.getContentView());
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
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
            System.out.println("   [" + StartSupport.idName(view) + "] " + ((TextView) view).getText() + (view.isEnabled() ? "" : " (not enabled)"));
        }
        if (StartSupport.imageName(view) != null)
            System.out.println(StartSupport.idName(view).isEmpty() ? "   (image " + StartSupport.imageName(view) + ")" : "   [" + StartSupport.idName(view) + "] (image)");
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
        // as on a device, a touch on a view that is not enabled does nothing
        if (view.isEnabled()) view.performClick();
        else System.out.println("== " + target + " is not enabled");
    }

    /** A long press on a list row: the list's context menu shows. */
    private void hold(String target) {
        View row = StartSupport.find(window(), target);
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        ((AdapterView<?>) row.getParent()).showContextMenuForChild(row);
    }

    /** Back goes to the focused window (a popup or dialog first), or leaves the outside app waiting for an answer. */
    private void back() throws Exception {
        if (stack.isEmpty()) System.out.println("== no screen left");
        else if (outside != null) reply(Activity.RESULT_CANCELED, null);
        else press(android.view.KeyEvent.KEYCODE_BACK, 0);
    }

    /**
     * A key as the device delivers it to the focused window: it leaves touch mode, and with Ctrl goes on as a
     * shortcut when the window leaves it.
     */
    private void press(int code, int meta) throws Exception {
        View root = window().getRootView();
        java.lang.reflect.Method touchMode = android.view.ViewRootImpl.class.getDeclaredMethod("ensureTouchModeLocally", boolean.class);
        touchMode.setAccessible(true);
        touchMode.invoke(root.getViewRootImpl(), false);
        android.view.KeyEvent down = new android.view.KeyEvent(0, 0, android.view.KeyEvent.ACTION_DOWN, code, 0, meta);
        if (!root.dispatchKeyEvent(down) && down.isCtrlPressed()) root.dispatchKeyShortcutEvent(down);
        root.dispatchKeyEvent(new android.view.KeyEvent(0, 0, android.view.KeyEvent.ACTION_UP, code, 0, meta));
    }

    /**
     * The engine selects (caret mode, status bits, object kind, base kind, then any of: the table's range, "rotate"
     * if the object can be rotated, "picked=K/K…" the kinds of several objects picked at once) and the page is tapped.
     */
    private void select(String spec) {
        String[] v = spec.split(",");
        boolean rotate = false;
        String[] picked = new String[0];
        for (int i = 4; i < v.length; i++) {
            if (v[i].equals("rotate")) rotate = true;
            else if (v[i].startsWith("picked=")) picked = v[i].substring(7).split("/");
            else com.privenex.engine.api.property.TableAPI.getInstance().resizeTable(0, v[i]);
        }
        com.privenex.office.evengine.EngineTestDoc.select(Integer.parseInt(v[0]), Integer.decode(v[1]));
        com.privenex.office.baseframe.EvBaseViewerFragment viewer = (com.privenex.office.baseframe.EvBaseViewerFragment)
                ((com.privenex.document.word.PolarisBaseActivity) top()).getMainFragment();
        viewer.getObjectProc().setObjectInfo(Integer.parseInt(v[2]), Integer.parseInt(v[3]), new android.graphics.Rect(100, 200, 260, 240), rotate);
        com.privenex.office.docview.object.PhObjectDefine.OBJECT_MULTI_INFO multi = viewer.getObjectProc().getMultiInfo();
        multi.nObjectCount = picked.length;
        multi.mMultiItems = new com.privenex.office.docview.object.PhObjectDefine.OBJECT_INFO[picked.length];
        for (int i = 0; i < picked.length; i++) {
            multi.mMultiItems[i] = new com.privenex.office.docview.object.PhObjectDefine.OBJECT_INFO();
            multi.mMultiItems[i].mObjectType = Integer.parseInt(picked[i]);
        }
        com.privenex.polarisoffice6.ViewerTestSupport.tap(viewer.getScreenView(), 180, 220);
    }

    private void key(String spec) throws Exception {
        String[] parts = spec.split("\\+");
        int meta = 0;
        for (int i = 1; i < parts.length; i++)
            meta |= parts[i].equals("ctrl") ? android.view.KeyEvent.META_CTRL_ON : android.view.KeyEvent.META_SHIFT_ON;
        press(android.view.KeyEvent.keyCodeFromString(parts[0]), meta);
    }

    private void type(String step) {
        int eq = step.indexOf('=');
        View view = eq == 0 ? firstEditText(window()) : StartSupport.find(window(), step.substring(0, eq));
        ((EditText) view).setText(step.substring(eq + 1));
    }

    /** Another app copied the text: it is on the device's clipboard. */
    private void clip(String text) {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", text));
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
