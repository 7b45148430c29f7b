/*
 * Launches SplashActivity under Robolectric and follows the intent it starts. With the storage
 * state StartSupport.setUp leaves, that intent leads to PerActivity. After
 * StartSupport.grantStorage it leads to MainActivity, which is then built from that same intent to
 * check which tab it opens on.
 */
package com.lormenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.document.manager.start.StartSupport;
import com.privenex.polarisoffice6.R;
import com.tallator.MyApplication;
import com.tallator.view.activity.MainActivity;
import com.tallator.view.fragment.MainFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/** The start: MyApplication, the splash, then PerActivity or the home tab. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each test hands StartSupport the application and its own new temporary folder before any
        // activity is built.
        StartSupport.setUp(app, storage.getRoot());
    }

    /**
     * The two-second idle advances the main looper's clock, so work the splash posts with a delay
     * of up to that long gets to run. The splash must then be finishing, and the intent it started
     * is returned.
     */
    private Intent afterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withoutStorageAccessSplashLeadsToPerActivity() {
        assertTrue(app instanceof MyApplication);
        assertEquals(PerActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void withStorageAccessSplashLeadsToTheHomeTab() {
        StartSupport.grantStorage(app);
        Intent next = afterSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The activity is built from the splash's own intent. idle runs what its setup posted
        // before the selected item and the fragment are read.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        assertEquals(R.id.navigation_home, navigation.getSelectedItemId());
        // The fragment is looked up by the tag MainFragment's simple name, so it must be both
        // added and visible.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getSimpleName()));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getSimpleName()).isVisible());
    }
}
