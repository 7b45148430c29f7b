/*
 * Each test starts from a temporary storage root holding a Movies folder with mp4 files of 40, 50
 * and 1 KB, plus a 40 KB text file at the root, and then builds the video list activity. The
 * shadow media player knows the length of trip.mp4 only and reports every player created into a
 * shared list, so tests can check which file was played and whether playback was accepted. A tap
 * on a row or a VIEW intent starts the play activity; startPlayer builds it from that intent and
 * runs the looper long enough for playback to begin. The final test grants no storage access and
 * expects the permission screen instead of a list.
 */
package com.renlenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.document.manager.start.StartSupport;
import com.lormenia.PerActivity;
import com.privenex.polarisoffice6.R;
import com.renlenia.activity.play;
import com.renlenia.giraffeplayer.IjkVideoView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The video list and the player: which files are listed, what a tap or a VIEW intent plays, and without storage access. */
@RunWith(RobolectricTestRunner.class)
public class ListVideoActivity1Test {
    /**
     * A fresh folder per test, deleted afterwards, so files written by one test never reach
     * another test's list.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private Application app;
    private File trip;
    /**
     * Filled by the create listener set in setUp; JUnit builds a new instance per test, so it
     * starts empty each time.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StartSupport.setUp(app, storage.getRoot());
        File movies = new File(storage.getRoot(), "Movies");
        movies.mkdirs();
        // 40 KB and 50 KB are above the 30 KB threshold and 1 KB is below it, so exactly two mp4
        // files should be listed.
        Files.write(new File(movies, "birthday.mp4").toPath(), new byte[40 * 1024]);
        trip = new File(movies, "trip.mp4");
        Files.write(trip.toPath(), new byte[50 * 1024]);
        Files.write(new File(movies, "tiny.mp4").toPath(), new byte[1024]); // 30 KB or less: not listed
        // A non-video file of listable size must still be left out, so the list filters by type as
        // well as size.
        Files.write(new File(storage.getRoot(), "notes.txt").toPath(), new byte[40 * 1024]);
        // 5000 ms is the duration and 100 ms the preparation delay; birthday.mp4 gets no media
        // info, which the refused-video test relies on.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(trip.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(5000, 100));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    private List<String> names(RecyclerView list) {
        // Measuring and laying out gives the RecyclerView a size so it creates its row views;
        // without this it has no children to read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        // Names are collected in child order, so indexOf on the result gives the row's child
        // index.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_video_name)).getText().toString());
        }
        return names;
    }

    private play startPlayer(Intent intent) {
        // Fails early, with a clear message, if the started activity is not the player.
        assertEquals(play.class.getName(), intent.getComponent().getClassName());
        play player = Robolectric.buildActivity(play.class, intent).setup().get();
        // 500 ms covers the 100 ms preparation delay from setUp, so the player has prepared before
        // the test looks at it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return player;
    }

    @Test
    public void listsTheVideosAndATapPlaysTheOneTapped() {
        StartSupport.grantStorage(app);
        ListVideoActivity1 activity = Robolectric.buildActivity(ListVideoActivity1.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        List<String> names = names(list);
        assertEquals(2, names.size());
        assertTrue(names.contains("birthday.mp4") && names.contains("trip.mp4"));

        list.getChildAt(names.indexOf("trip.mp4")).findViewById(R.id.path).performClick();
        play player = startPlayer(shadowOf(activity).getNextStartedActivity());

        assertEquals("trip.mp4", ((TextView) player.findViewById(R.id.app_video_title)).getText().toString());
        // Exactly one player was created for the tap, and the next assertion ties it to trip.mp4.
        assertEquals(1, players.size());
        assertEquals(DataSource.toDataSource(trip.getAbsolutePath()), shadowOf(players.get(0)).getDataSource());
        assertTrue(((IjkVideoView) player.findViewById(R.id.video_view)).isPlaying());
        // The 5000 ms duration from setUp shows as "00:05".
        assertEquals("00:05", ((TextView) player.findViewById(R.id.app_video_endTime)).getText().toString());
    }

    @Test
    public void aVideoOverTwoGigabytesIsListed() throws Exception {
        StartSupport.grantStorage(app);
        try (RandomAccessFile film = new RandomAccessFile(new File(storage.getRoot(), "Movies/film.mp4"), "rw")) {
            // 3L << 30 is 3 GiB, beyond Integer.MAX_VALUE, so a size kept in an int would
            // overflow; setLength extends the file without the test writing its bytes.
            film.setLength(3L << 30);
        }
        ListVideoActivity1 activity = Robolectric.buildActivity(ListVideoActivity1.class).setup().get();
        assertTrue(names(activity.findViewById(R.id.recycler_view)).contains("film.mp4"));
    }

    @Test
    public void aViewIntentPlaysItsVideo() {
        StartSupport.grantStorage(app);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(trip));
        ListVideoActivity1 activity = Robolectric.buildActivity(ListVideoActivity1.class, view).setup().get();
        // The activity hands a matching intent on to the player and finishes instead of showing
        // its list.
        assertTrue(activity.isFinishing());
        play player = startPlayer(shadowOf(activity).getNextStartedActivity());
        assertEquals("trip.mp4", ((TextView) player.findViewById(R.id.app_video_title)).getText().toString());
        assertEquals(DataSource.toDataSource(trip.getAbsolutePath()), shadowOf(players.get(0)).getDataSource());
    }

    @Test
    public void aViewIntentWithoutAMatchShowsTheList() {
        StartSupport.grantStorage(app);
        // The path lies outside the storage root, so no listed video matches it.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File("/elsewhere/holiday.mp4")));
        ListVideoActivity1 activity = Robolectric.buildActivity(ListVideoActivity1.class, view).setup().get();
        assertFalse(activity.isFinishing());
        // A null result means no activity was started at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(2, names(activity.findViewById(R.id.recycler_view)).size());
    }

    @Test
    public void aVideoThePlayerRefusesShowsTheStatus() {
        StartSupport.grantStorage(app);
        ListVideoActivity1 activity = Robolectric.buildActivity(ListVideoActivity1.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // birthday.mp4 has no shadow media info, so the player cannot prepare it.
        list.getChildAt(names(list).indexOf("birthday.mp4")).findViewById(R.id.path).performClick();
        play player = startPlayer(shadowOf(activity).getNextStartedActivity());
        assertTrue(player.findViewById(R.id.app_video_status).isShown());
        assertFalse(((IjkVideoView) player.findViewById(R.id.video_view)).isPlaying());
    }

    @Test
    public void withoutStorageAccessTheListAsksForIt() {
        ListVideoActivity1 activity = Robolectric.buildActivity(ListVideoActivity1.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PerActivity.class.getName(), next.getComponent().getClassName());
        // The extra must be exactly 2; the default of 0 would mean it was not sent.
        assertEquals(2, next.getIntExtra("STATE_KEY_PER", 0));
        // A null adapter shows the list was never filled while access is missing.
        assertNull(((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter());
        assertNotNull(activity);
    }
}
