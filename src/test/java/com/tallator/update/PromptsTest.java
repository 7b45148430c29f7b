/*
 * Tests the update, upgrade, promote, e-book, rating and notification prompts by writing values
 * straight into Firebase Remote Config's private activeValues map through reflection. The prompts
 * are then shown over a bare activity, and their buttons are pressed. config records each key's
 * original value the first time it is changed, and tearDown writes those values back. The static
 * fetched state of Update, Upgrade and Promote is cleared before and after each test, so results
 * do not depend on test order. Button results are read as the next ACTION_VIEW intent started, or
 * as dismissal or finishing of the host.
 */
package com.tallator.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.document.manager.start.StartSupport;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.privenex.polarisoffice6.R;
import com.solsatro.RateAppView;
import com.tallator.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * The prompts over the Remote Config values (set here in the stand-in's values in use) and their
 * buttons: update (forced and not), upgrade and promote (at most daily), the e-book recommendation,
 * the rating dialog and the notification.
 */
@RunWith(RobolectricTestRunner.class)
public class PromptsTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private Application app;
    /**
     * Holds the value each changed key had before this test, or null if it had none. It is filled
     * only on the first change to a key, so a second change cannot overwrite the true original.
     */
    private final Map<String, String> saved = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StartSupport.setUp(app, storage.getRoot());
        StartSupport.grantStorage(app);
        // The prompts keep the values of their last fetch: start each test unfetched.
        setStatic(Update.class, "updateVersionCode", 0);
        setStatic(Upgrade.class, "link", null);
        setStatic(Promote.class, "link", null);
    }

    @After
    public void tearDown() throws Exception {
        // putAll writes back every saved entry, including a null for any key that had no value
        // before.
        values().putAll(saved);
        setStatic(Update.class, "updateVersionCode", 0);
        setStatic(Upgrade.class, "link", null);
        setStatic(Promote.class, "link", null);
    }

    @Test
    public void theShippedValuesAskForNoPrompt() {
        // With the values as shipped, opening the home screen and running its queued work shows no
        // dialog at all.
        home();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aForcedUpdateCannotBeDismissedAndCancelLeaves() throws Exception {
        // updateVersionCode 100 with mustUpdate 1 gives the forced update prompt.
        config("updateVersionCode", "100");
        config("mustUpdate", "1");
        Activity main = host();
        Update.getUpdate(main);
        // Runs the main looper's queued work before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.btnUpdate).performClick();
        // The update button opens the store page for the app's own package name.
        assertEquals("market://details?id=" + app.getPackageName(), view(main).getDataString());
        dialog.findViewById(R.id.btnCancel).performClick();
        // Because the forced prompt cannot be dismissed, cancel finishes the host activity
        // instead.
        assertTrue(main.isFinishing());
    }

    @Test
    public void anOptionalUpdateCancelOnlyClosesTheDialog() throws Exception {
        config("updateVersionCode", "100");
        Activity main = host();
        Update.getUpdate(main);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Without mustUpdate the prompt is cancelable, and cancel only closes it: the host stays
        // running.
        assertTrue(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void upgradeAndPromoteShowWhenEnabledAtMostOnceADay() throws Exception {
        config("upgrade_enable", "1");
        config("upgrade_name", "Upgrade app");
        config("upgrade_link", "https://127.0.0.1/upgrade");
        config("promote_enable", "1");
        config("promote_name", "Promoted app");
        config("promote_link", "https://127.0.0.1/promote");
        Activity main = host();
        Upgrade.getUpgrade(main);
        Promote.doPromote(main);
        shadowOf(Looper.getMainLooper()).idle();
        // On the first call both prompts show, one dialog each.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            String name = ((TextView) dialog.findViewById(R.id.txtName)).getText().toString();
            dialog.findViewById(R.id.btnInstall).performClick();
            // Dialog order is not assumed: the name shown in each dialog picks which link its
            // install button must open.
            assertEquals(name.equals("Upgrade app") ? "https://127.0.0.1/upgrade" : "https://127.0.0.1/promote", view(main).getDataString());
        }
        Upgrade.getUpgrade(main);
        Promote.doPromote(main);
        shadowOf(Looper.getMainLooper()).idle();
        // A second round in the same day adds no dialog, so the count stays at 2.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void theEbookTileRecommendsTheReaderWhenItIsNotInstalled() {
        MainActivity main = home();
        main.findViewById(R.id.layout_ebook).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Ebook Reader", ((TextView) dialog.findViewById(R.id.tvAppName)).getText().toString());
        dialog.findViewById(R.id.btnTry).performClick();
        // The try button opens the reader's store page and also closes the recommendation dialog.
        assertEquals("market://details?id=com.ebook.reader", view(main).getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fiveStarsRateTheAppInTheStore() {
        MainActivity main = home();
        RateAppView rate = new RateAppView();
        rate.show(main.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        // Five stars followed by rate sends the user to the store page and removes the rating
        // fragment.
        rate.getView().findViewById(R.id.btn_star_5).performClick();
        rate.getView().findViewById(R.id.btn_rate_app).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + app.getPackageName(), view(main).getDataString());
        assertFalse(rate.isAdded());
    }

    @Test
    public void theNotificationOpensTheHomeScreen() {
        // textContent is static and is set before createNotification so that the posted
        // notification carries it as content text.
        Notification.textContent = "New templates";
        Notification.createNotification(app);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The notification is looked up by id 0, and tapping it would start MainActivity.
        android.app.Notification posted = shadowOf(manager).getNotification(0);
        assertNotNull(posted);
        assertEquals("New templates", shadowOf(posted).getContentText().toString());
        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }

    /**
     * A plain screen to show the prompts over: the home screen's own Remote Config fetch
     * activates the shipped values, which would replace the ones set here.
     */
    private static Activity host() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the home screen's queued startup work, including any prompt it decides to show,
        // before the caller looks for dialogs.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The next ACTION_VIEW the activity started. */
    private static Intent view(Activity activity) {
        // Pulls started intents one by one and skips those that are not ACTION_VIEW. Each call
        // consumes intents, so a later call returns the next view.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(started.getAction())) return started;
        }
        throw new AssertionError("no ACTION_VIEW started");
    }

    private void config(String key, String value) throws Exception {
        Map<String, String> values = values();
        if (!saved.containsKey(key)) saved.put(key, values.get(key));
        values.put(key, value);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> values() throws Exception {
        // Reflection reaches the private activeValues map of the shared instance, so tests can
        // change values without a fetch.
        Field field = FirebaseRemoteConfig.class.getDeclaredField("activeValues");
        field.setAccessible(true);
        return (Map<String, String>) field.get(FirebaseRemoteConfig.getInstance());
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // A null target is needed because the field set is static.
        field.set(null, value);
    }
}
