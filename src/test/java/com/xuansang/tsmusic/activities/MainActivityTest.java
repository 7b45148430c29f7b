/*
 * Drives MainActivity under Robolectric over a temporary folder holding two audio files and a
 * video clip, each of 2048 zero bytes, while a create listener collects every MediaPlayer the
 * activity makes. With storage granted, the rows must list the audio files in order, and taps on a
 * row must start and then stop its playback. Without the grant, the activity must start
 * PerActivity instead.
 */
package com.xuansang.tsmusic.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.document.manager.start.StartSupport;
import com.lormenia.PerActivity;
import com.privenex.polarisoffice6.R;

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
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The music screen: the audio files of the device, played on tap. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private Application app;
    /**
     * Filled by the create listener. JUnit builds a new test instance for each test, so this list
     * starts empty in each one.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StartSupport.setUp(app, storage.getRoot());
        File music = new File(storage.getRoot(), "Music");
        music.mkdirs();
        Files.write(new File(music, "Morning.mp3").toPath(), new byte[2048]);
        Files.write(new File(music, "evening.m4a").toPath(), new byte[2048]);
        // This clip sits outside Music and is not audio; the test expects it not to be listed,
        // since only two rows are counted below.
        Files.write(new File(storage.getRoot(), "clip.mp4").toPath(), new byte[2048]);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @Test
    public void listsTheAudioAndPlaysTheSongTapped() {
        StartSupport.grantStorage(app);
        File evening = new File(storage.getRoot(), "Music/evening.m4a");
        // ShadowMediaPlayer throws on setDataSource for a source with no media info. This gives
        // evening.m4a a 60000 ms duration and a 100 ms preparation delay. Morning.mp3 gets none,
        // so only the first row is tapped.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(evening.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 100));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rc_view);
        // Rows exist only after a measure and layout pass, which is done here by hand at 1080 by
        // 1920.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());
        // Lowercase "evening" comes first. A case-sensitive sort would put "Morning" first,
        // because 'M' sorts before 'e'.
        assertEquals("evening", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name_song)).getText().toString());
        assertEquals("Morning", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name_song)).getText().toString());

        list.getChildAt(0).performClick();
        // Advances the main looper by 500 ms, past the 100 ms preparation delay, so that
        // preparation can finish and playback can start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Lays out again so the rows show the playing state before the check box is read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, players.size());
        assertEquals(DataSource.toDataSource(evening.getAbsolutePath()), shadowOf(players.get(0)).getDataSource());
        assertTrue(players.get(0).isPlaying());
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.cb_song)).isChecked());

        // Nothing idles the looper before the next check, so this second tap must stop playback at
        // once.
        list.getChildAt(0).performClick();
        assertFalse(players.get(0).isPlaying());
    }

    @Test
    public void withoutStorageAccessItAsksForIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric records the started intent, and grantStorage was not called in this test.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PerActivity.class.getName(), next.getComponent().getClassName());
    }
}
