/*
 * Writes a folder tree of categories and videos, serves it through LiveWallpaperServer, and walks
 * the live wallpaper screens. The path runs from the category list through the item preview and
 * the detail screen to the download and the wallpaper service that plays the stored video. Every
 * MediaPlayer created during a test is collected through a Robolectric create listener, so the
 * service's player can be inspected. waitFor is used for every step whose answer comes from
 * another thread. Two shorter tests build the detail screen straight from JSON, to check the
 * premium lock and a failed download.
 */
package com.tallator.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.document.manager.stubs.LiveWallpaperServer;
import com.document.manager.testsupport.HostWallpaperManager;
import com.google.gson.Gson;
import com.privenex.polarisoffice6.R;
import com.tallator.view.activity.PremiumActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The live wallpapers: categories and items from the stand-in server, download, the wallpaper service, premium. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostWallpaperManager.class)
public class LiveWallpaperTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * 20 KiB of counting bytes (each byte is i mod 256), so a download that is truncated or
     * reordered fails the byte comparison.
     */
    private final byte[] sea = new byte[20 * 1024];
    /**
     * Filled by the create listener registered in setUp with each MediaPlayer made during the
     * test.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        File nature = new File(folder.getRoot(), "Nature");
        // Nature gets a cover, a free Sea.mp4 and a Fire.mp4 inside locked; City is an empty
        // folder, so two categories are listed.
        new File(nature, "locked").mkdirs();
        new File(folder.getRoot(), "City").mkdirs();
        Files.write(new File(nature, "cover.png").toPath(), new byte[16]);
        for (int i = 0; i < sea.length; i++) sea[i] = (byte) i;
        Files.write(new File(nature, "Sea.mp4").toPath(), sea);
        Files.write(new File(nature, "locked/Fire.mp4").toPath(), new byte[1024]);
        // The server starts before any screen is built, so the first category request already gets
        // an answer.
        LiveWallpaperServer.start(folder.getRoot());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void tearDown() {
        // Stopping the server after each test lets the next test start its own over a fresh
        // folder.
        LiveWallpaperServer.stop();
    }

    /** Runs the main looper until the condition holds (network and downloads answer from other threads). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 25 ms make the 5 s limit. The condition is checked after each idle, so
        // work posted by other threads runs first.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(25);
        }
        throw new AssertionError("condition not met in 5 s");
    }

    private static View row(RecyclerView list, int index) {
        // A measure and a layout at 1080x1920 give the list a size to create rows in, so that
        // getChildAt can return one.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(index);
    }

    private DetailLiveWallActivity detail(String json) {
        // Wraps a LiveWall parsed from JSON in the live_wall extra and starts the detail screen
        // with it.
        Intent intent = new Intent().putExtra("live_wall", new Gson().fromJson(json, LiveWall.class));
        return Robolectric.buildActivity(DetailLiveWallActivity.class, intent).setup().get();
    }

    @Test
    public void listsCategoriesAndItemsThenDownloadsOneAndHandsItToTheService() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, FragmentCategoryLiveWallpaper.getInstance()).commitNow();
        RecyclerView categories = host.findViewById(R.id.rcv_category_live_wallpaper);
        waitFor(() -> categories.getAdapter() != null);
        assertEquals(2, categories.getAdapter().getItemCount());
        // The fragment reverses the server's order (City, Nature)
        assertEquals("Nature", ((TextView) row(categories, 0).findViewById(R.id.tv_name)).getText().toString());

        row(categories, 0).performClick();
        Intent toPreview = shadowOf(host).getNextStartedActivity();
        PreviewLiveWallActivity preview = Robolectric.buildActivity(PreviewLiveWallActivity.class, toPreview).setup().get();
        assertEquals("Nature", ((TextView) preview.findViewById(R.id.tv_name_category)).getText().toString());
        RecyclerView items = preview.findViewById(R.id.rcv_live_wall);
        waitFor(() -> items.getAdapter().getItemCount() == 2);
        // Row 0 (Sea) shows the free label, and row 1 (Fire, under locked) shows the lock icon.
        assertTrue(row(items, 0).findViewById(R.id.tv_free).isShown());
        assertTrue(row(items, 1).findViewById(R.id.img_lock).isShown());

        row(items, 0).performClick();
        Intent toDetail = shadowOf(preview).getNextStartedActivity();
        DetailLiveWallActivity detail = Robolectric.buildActivity(DetailLiveWallActivity.class, toDetail).setup().get();
        assertEquals("Sea", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        detail.findViewById(R.id.ll_set_live_wall).performClick();
        Intent[] change = new Intent[1];
        // The change-wallpaper intent is started from the application, and only after the download
        // completes, so it is polled for. The one-element array carries it out of the lambda.
        waitFor(() -> (change[0] = shadowOf(detail.getApplication()).getNextStartedActivity()) != null);

        File stored = new File(detail.getFilesDir(), "live_wall/Sea.mp4");
        // The video is stored under files/live_wall by its name, with exactly the bytes the server
        // sent.
        assertTrue(java.util.Arrays.equals(sea, Files.readAllBytes(stored.toPath())));
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, change[0].getAction());
        assertEquals(new ComponentName(detail, MyWallpagerService.class),
                change[0].getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // The service plays the stored file, looping and silent
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stored.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 50));
        // The media info registered just before gives the stored file a 3000 ms duration and a 50
        // ms preparation delay, so the shadow player can prepare it.
        MyWallpagerService service = Robolectric.setupService(MyWallpagerService.class);
        MyWallpagerService.VideoEngine engine = (MyWallpagerService.VideoEngine) service.onCreateEngine();
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        // Idling 100 ms, past the 50 ms preparation delay, lets the player become prepared before
        // the engine is made visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        engine.onVisibilityChanged(true);
        // Exactly one player may exist, so creating the surface and showing the engine must not
        // make a second one.
        assertEquals(1, players.size());
        assertEquals(DataSource.toDataSource(stored.getAbsolutePath()), shadowOf(players.get(0)).getDataSource());
        assertTrue(players.get(0).isPlaying());
        assertTrue(players.get(0).isLooping());
        // A left volume of 0 is what makes the playback silent.
        assertEquals(0f, shadowOf(players.get(0)).getLeftVolume(), 0f);
        engine.onVisibilityChanged(false);
        // Hiding the engine pauses the player.
        assertFalse(players.get(0).isPlaying());
    }

    @Test
    public void aLockedItemAsksForPremium() {
        // lock true in the JSON makes the set button show a premium dialog instead of starting a
        // download.
        DetailLiveWallActivity detail = detail("{\"name\":\"Fire\",\"video\":\"files/Nature/locked/Fire.mp4\",\"lock\":true}");
        detail.findViewById(R.id.ll_set_live_wall).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.ll_premium).performClick();
        assertEquals(PremiumActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // A locked item stores no file, even after the premium screen is opened.
        assertFalse(new File(detail.getFilesDir(), "live_wall/Fire.mp4").exists());
    }

    @Test
    public void aFailedDownloadSetsNothingAndLetsTheUserTryAgain() throws Exception {
        // No Gone.mp4 exists in the served tree, so this download fails.
        DetailLiveWallActivity detail = detail("{\"name\":\"Gone\",\"video\":\"files/Nature/Gone.mp4\",\"lock\":false}");
        View set = detail.findViewById(R.id.ll_set_live_wall);
        set.performClick();
        // While the download runs a tap only asks to wait; once it has failed, a tap starts it again
        waitFor(() -> {
            // Toasts are reset before each tap, so only a toast from this tap counts.
            ShadowToast.reset();
            set.performClick();
            return ShadowToast.getLatestToast() == null;
        });
        assertFalse(new File(detail.getFilesDir(), "live_wall/Gone.mp4").exists());
        // After the failure no wallpaper-change intent was started, so nothing was set.
        assertNull(shadowOf(detail.getApplication()).getNextStartedActivity());
    }
}
