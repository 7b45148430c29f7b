/*
 * Plays the videos of CommonUtilities.FinalVideoList on the layout's video view, starting at the
 * index in the "position" extra; the caller must fill the list before starting this screen. playAt
 * is the single way a video is loaded: the buttons, completion and onCreate all go through it, and
 * it ignores indices outside the list. The prepared listener sizes the seek bar and starts
 * playback, or defers the start to onResume when the screen is not yet resumed. A main-thread
 * runnable refreshes the seek bar and time each second while the video plays; onDestroy removes it
 * and stops playback.
 */
package com.renlenia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.databinding.GiraffePlayerBinding;
import com.renlenia.Utils.CommonUtilities;
import com.renlenia.model.video_l;

import java.util.ArrayList;

/**
 * The video player screen (layout giraffe_player). It plays the video at extra "position" of
 * CommonUtilities.FinalVideoList on the IjkVideoView, with play/pause, previous/next, a seek bar
 * with the times, mute, and a lock that hides the controls. At the end of a video the next one
 * plays; after the last one the replay button shows.
 */
public class play extends AppCompatActivity {

    private GiraffePlayerBinding binding;
    private ArrayList<video_l> videoList;
    private int position;
    private boolean isMute = false;
    private boolean startOnResume = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The runnable reposts itself only while playing, so a pause or the end of a video ends the
     * loop; the play button, prepare and resume each post it again.
     */
    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            showProgress();
            if (binding.videoView.isPlaying()) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = GiraffePlayerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        videoList = CommonUtilities.FinalVideoList;
        position = getIntent().getIntExtra("position", 0);
        // An index of -1, which comes from a tap on a detached row, or any index past the list
        // closes the screen before any listener is set.
        if (videoList == null || position < 0 || position >= videoList.size()) {
            Toast.makeText(this, R.string.ly_no_video_found, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Controls this player does not offer (the top two keep their place, the volume sits beside them)
        binding.imgMenu.setVisibility(View.INVISIBLE);
        binding.imgEqualiser.setVisibility(View.INVISIBLE);
        binding.imgMini.setVisibility(View.GONE);
        binding.appVideoResize.setVisibility(View.GONE);
        binding.btnToggleRatio.setVisibility(View.GONE);

        // Every icon comes from the platform drawables, and lock and unlock share the same one.
        binding.appVideoFinish.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        binding.appVideoPrevious.setImageResource(android.R.drawable.ic_media_previous);
        binding.appVideoNext.setImageResource(android.R.drawable.ic_media_next);
        binding.appVideoReplayIcon.setImageResource(android.R.drawable.ic_media_play);
        binding.imgLock.setImageResource(android.R.drawable.ic_lock_lock);
        binding.imgUnlock.setImageResource(android.R.drawable.ic_lock_lock);
        binding.imgVolume.setImageResource(android.R.drawable.ic_lock_silent_mode_off);

        binding.appVideoFinish.setOnClickListener(v -> finish());
        binding.appVideoPlay.setOnClickListener(v -> {
            if (binding.videoView.isPlaying()) {
                binding.videoView.pause();
            } else {
                binding.videoView.start();
                handler.post(updateProgress);
            }
            showPlayState();
        });
        binding.appVideoPrevious.setOnClickListener(v -> playAt(position - 1));
        binding.appVideoNext.setOnClickListener(v -> playAt(position + 1));
        // Replay reloads the current index, which after the last video is the last one.
        binding.appVideoReplay.setOnClickListener(v -> playAt(position));
        binding.imgVolume.setOnClickListener(v -> {
            isMute = !isMute;
            // The volume is either full or 0, and the icon follows the state.
            binding.videoView.setVolume(isMute ? 0f : 1f);
            binding.imgVolume.setImageResource(isMute ? android.R.drawable.ic_lock_silent_mode : android.R.drawable.ic_lock_silent_mode_off);
        });
        binding.imgLock.setOnClickListener(v -> showControls(false));
        binding.imgUnlock.setOnClickListener(v -> showControls(true));
        binding.appVideoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; the progress that showProgress sets arrives with fromUser
                // false, so it never seeks back. Progress is in milliseconds, since the max is the
                // duration.
                if (fromUser) {
                    binding.videoView.seekTo(progress);
                    showProgress();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        binding.videoView.setOnPreparedListener(mp -> {
            binding.appVideoLoading.setVisibility(View.GONE);
            // A negative duration is clamped to 0, which shows as "00:00".
            binding.appVideoSeekBar.setMax(Math.max(0, binding.videoView.getDuration()));
            binding.appVideoEndTime.setText(CommonUtilities.milliSecondsToTimer(Math.max(0, binding.videoView.getDuration())));
            // When the video is prepared while the screen is not resumed, for example after the
            // user left during loading, startOnResume makes the start wait for onResume.
            if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                startOnResume = true;
                showPlayState();
                return;
            }
            binding.videoView.start();
            showPlayState();
            handler.post(updateProgress);
        });
        binding.videoView.setOnCompletionListener(mp -> {
            showProgress();
            // With three videos, the end of index 0 or 1 plays the next one, and the end of index
            // 2 shows the replay button.
            if (position + 1 < videoList.size()) {
                playAt(position + 1);
            } else {
                binding.appVideoReplay.setVisibility(View.VISIBLE);
                showPlayState();
            }
        });
        binding.videoView.setOnErrorListener((mp, what, extra) -> {
            // The loading view gives way to the status view, and the listener returns true.
            binding.appVideoLoading.setVisibility(View.GONE);
            binding.appVideoStatus.setVisibility(View.VISIBLE);
            showPlayState();
            return true;
        });
        playAt(position);
    }

    /** Plays the video at index; an index outside the list does nothing. */
    private void playAt(int index) {
        if (index < 0 || index >= videoList.size()) {
            return;
        }
        position = index;
        video_l video = videoList.get(index);
        binding.appVideoTitle.setText(video.getTxt_video_name());
        binding.appVideoReplay.setVisibility(View.GONE);
        binding.appVideoStatus.setVisibility(View.GONE);
        binding.appVideoLoading.setVisibility(View.VISIBLE);
        // In a list of three, index 0 disables previous and index 2 disables next.
        binding.appVideoPrevious.setEnabled(index > 0);
        binding.appVideoNext.setEnabled(index + 1 < videoList.size());
        binding.appVideoSeekBar.setProgress(0);
        binding.appVideoCurrentTime.setText(CommonUtilities.milliSecondsToTimer(0));
        binding.appVideoEndTime.setText("");
        binding.videoView.setVideoPath(video.getStr_path());
        // start is requested right away; the prepared listener later fills in the length and calls
        // start again.
        binding.videoView.start();
        showPlayState();
    }

    private void showPlayState() {
        binding.appVideoPlay.setImageResource(binding.videoView.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private void showProgress() {
        int current = binding.videoView.getCurrentPosition();
        binding.appVideoSeekBar.setProgress(current);
        binding.appVideoCurrentTime.setText(CommonUtilities.milliSecondsToTimer(current));
    }

    /** The lock hides every control but the unlock button. */
    private void showControls(boolean show) {
        binding.appVideoTopBox.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.appVideoBottomBox.setVisibility(show ? View.VISIBLE : View.GONE);
        // Unlock is visible only while the boxes are hidden, which makes it the way back.
        binding.imgUnlock.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a start deferred by the prepared listener happens here; a video paused by onPause
        // stays paused on return.
        if (startOnResume && binding != null) {
            startOnResume = false;
            binding.videoView.start();
            showPlayState();
            handler.post(updateProgress);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (binding != null) {
            // Pausing here also ends the progress loop at its next tick.
            binding.videoView.pause();
            showPlayState();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the runnable first keeps a pending tick from reaching the view after playback
        // stops.
        handler.removeCallbacks(updateProgress);
        if (binding != null) {
            binding.videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
