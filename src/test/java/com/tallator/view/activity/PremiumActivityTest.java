/*
 * Checks the billing screens and the premium state they lead to, with purchases preset through
 * TestPurchases and read back through CheckAPP.isPremium. Billing results arrive asynchronously,
 * so each test polls with waitFor instead of asserting right after setup. tearDown clears the
 * preset purchases so one test's purchase does not make the next test's app premium.
 */
package com.tallator.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.TestPurchases;
import com.document.manager.start.StartSupport;
import com.privenex.polarisoffice6.R;
import com.solsatro.CheckAPP;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Premium and trial screens over the billing stand-in; a paid purchase (set by test code) reaching CheckAPP. */
@RunWith(RobolectricTestRunner.class)
public class PremiumActivityTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StartSupport.setUp(app, storage.getRoot());
        StartSupport.grantStorage(app);
    }

    @After
    public void tearDown() {
        TestPurchases.clear();
    }

    @Test
    public void listsTheProductsLessTheTrialAndAPurchaseEndsUnpaid() throws Exception {
        PremiumActivity activity = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rc_view);
        // Waits until the product list has an adapter and its first row has been bound.
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(5, list.getAdapter().getItemCount());
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < 5; i++) {
            // Creates and binds a holder for each position directly, so rows outside the laid-out
            // window are checked too; every row here is bound with view type 0.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, i);
            String price = ((TextView) row.itemView.findViewById(R.id.tvPrice)).getText().toString();
            // Each price text ends with a closing parenthesis; the text itself goes into the
            // failure message.
            assertTrue(price, price.endsWith(")"));
        }

        // Buying with no preset purchase leaves the app not premium and the screen open.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CheckAPP.isPremium(app));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void thePaidStandInReachesCheckAppAndHidesTheAds() throws Exception {
        // Preset before MainActivity starts, so its purchase query finds a paid one-time product.
        TestPurchases.markPurchased("forever", BillingClient.ProductType.INAPP);
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Before the purchase check finishes, the first home screen still shows its ad area.
        assertEquals(View.VISIBLE, first.findViewById(R.id.adView).getVisibility());
        // no banner to show: the in-app banner takes its place
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(first.findViewById(R.id.adView).findViewById(R.id.btn_upgrade_now));
        // isPremium turns true only once the asynchronous purchase check has finished.
        waitFor(() -> CheckAPP.isPremium(app));

        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A MainActivity started after that hides the ad area altogether.
        assertEquals(View.GONE, next.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void theTrialScreenShowsOnceAndOffersItsThreeProducts() throws Exception {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advances the main looper clock four seconds so delayed launches run; every started
        // intent is then drained, since others may come before the trial screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent trial = null;
        for (Intent started; (started = shadowOf(first).getNextStartedActivity()) != null; ) {
            if (TrialActivity.class.getName().equals(started.getComponent().getClassName())) trial = started;
        }
        assertNotNull(trial);

        // A second home screen in the same app starts no TrialActivity, so the trial screen shows
        // once.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        for (Intent started; (started = shadowOf(second).getNextStartedActivity()) != null; ) {
            assertFalse(TrialActivity.class.getName().equals(started.getComponent().getClassName()));
        }

        TrialActivity activity = Robolectric.buildActivity(TrialActivity.class, trial).setup().get();
        TextView month = activity.findViewById(R.id.tv_pri_month);
        TextView year = activity.findViewById(R.id.tv_pri_year);
        // Monthly and yearly prices fill in once the product query returns.
        waitFor(() -> month.getText().length() > 0 && year.getText().length() > 0);
        activity.findViewById(R.id.btn_trial).performClick();
        // Tapping the trial button leaves the app not premium.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CheckAPP.isPremium(app));
        activity.findViewById(R.id.btn_close).performClick();
        // The close button finishes the trial screen.
        assertTrue(activity.isFinishing());
    }

    /**
     * Polls up to 500 times, each time running the main looper's queued tasks and sleeping 10 ms
     * so background threads can post results; after about five seconds of sleeps the final assert
     * fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
