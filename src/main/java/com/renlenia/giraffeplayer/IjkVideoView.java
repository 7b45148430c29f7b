/*
 * Wraps one Android MediaPlayer behind the VideoView interface. setVideoPath builds a fresh
 * player, connects its callbacks to the listeners stored here and prepares it asynchronously,
 * while the surface callback attaches or detaches the display as the surface comes and goes. Two
 * flags carry state between calls: mPrepared gates every control and query, and mStartWhenPrepared
 * remembers a start issued too early so the prepared callback can replay it. release frees the
 * player and clears both flags, and both setVideoPath and stopPlayback go through it.
 */
package com.renlenia.giraffeplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.widget.VideoView;

import java.io.IOException;

/**
 * The player's video surface. It plays through its own Android MediaPlayer: setVideoPath prepares
 * the file, start waits for the preparation when needed, and the prepared/completion/error
 * listeners are called as the player reports. The picture goes to this view's surface once it
 * exists.
 */
public class IjkVideoView extends VideoView {

    /**
     * Null before the first setVideoPath and after release; release also sets mPrepared back to
     * false whenever it nulls this.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Kept so that a player created after the surface exists can still be handed it; null while
     * there is no surface.
     */
    private SurfaceHolder mSurfaceHolder;
    private boolean mPrepared;
    private boolean mStartWhenPrepared;
    /**
     * Applied to each new player in setVideoPath, so the level set by setVolume carries over to
     * the next video.
     */
    private float mVolume = 1f;
    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private MediaPlayer.OnErrorListener mOnErrorListener;

    private final SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            mSurfaceHolder = holder;
            // A player that already exists gets the new surface; otherwise setVideoPath attaches
            // it when it creates the player.
            if (mMediaPlayer != null) mMediaPlayer.setDisplay(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            mSurfaceHolder = null;
            // Detaches the display so the player stops drawing to a surface that is going away;
            // playback is not paused here.
            if (mMediaPlayer != null) mMediaPlayer.setDisplay(null);
        }
    };

    public IjkVideoView(Context context) {
        super(context);
        // Each constructor registers the same callback; without it mSurfaceHolder would stay null
        // and no picture would be shown.
        getHolder().addCallback(mSurfaceCallback);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(mSurfaceCallback);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(mSurfaceCallback);
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        // Stored instead of passed to super, because playback runs on this class's own player; the
        // lambdas in setVideoPath read whichever listener is set when the callback fires.
        mOnPreparedListener = l;
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    /** Drops the current video and prepares the file at path; a file the player refuses is reported as an error. */
    @Override
    public void setVideoPath(String path) {
        // Frees any previous player first, so only one player exists at a time; it also clears a
        // start() requested before this call.
        release();
        MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            mPrepared = true;
            if (mOnPreparedListener != null) mOnPreparedListener.onPrepared(mp);
            // Replays a start() that arrived during preparation: start now sees mPrepared true and
            // starts the player.
            if (mStartWhenPrepared) start();
        });
        player.setOnCompletionListener(mp -> {
            if (mOnCompletionListener != null) mOnCompletionListener.onCompletion(mp);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            mPrepared = false;
            mStartWhenPrepared = false;
            // Returning true marks the error as handled, so the platform does not also call the
            // completion listener; with no listener set, the error counts as handled.
            return mOnErrorListener == null || mOnErrorListener.onError(mp, what, extra);
        });
        try {
            player.setDataSource(path);
            if (mSurfaceHolder != null) player.setDisplay(mSurfaceHolder);
            player.setVolume(mVolume, mVolume);
            // Preparation finishes later, in the prepared callback; until then start only records
            // the request.
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            mStartWhenPrepared = false;
            // A path the player rejects is reported like a playback error, with
            // MEDIA_ERROR_UNKNOWN and extra 0; the unprepared player stays in mMediaPlayer until
            // the next release.
            if (mOnErrorListener != null) mOnErrorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public void start() {
        if (mPrepared) {
            mMediaPlayer.start();
        }
        // When prepared, this starts playback and clears the pending flag. When not, it records
        // the request: a start before preparation completes sets the flag, and the prepared
        // callback then starts playback.
        mStartWhenPrepared = !mPrepared;
    }

    @Override
    public void pause() {
        if (mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        // Also cancels a pending start, so a pause during preparation keeps the video from
        // starting once it is prepared.
        mStartWhenPrepared = false;
    }

    @Override
    public boolean isPlaying() {
        return mPrepared && mMediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(int msec) {
        if (mPrepared) mMediaPlayer.seekTo(msec);
    }

    @Override
    public int getCurrentPosition() {
        return mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        // Returns -1 for an unknown duration while nothing is prepared, whereas getCurrentPosition
        // reports 0.
        return mPrepared ? mMediaPlayer.getDuration() : -1;
    }

    /** 0 mutes, 1 is full volume; kept for the next video too. */
    public void setVolume(float volume) {
        mVolume = volume;
        if (mMediaPlayer != null) mMediaPlayer.setVolume(volume, volume);
    }

    @Override
    public void stopPlayback() {
        release();
    }

    private void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
        mStartWhenPrepared = false;
    }
}
