/*
 * A WallpaperService whose engine plays a looping video on the wallpaper surface. onSurfaceCreated
 * reads the path and the sound flag from the app's shared preferences, prepares a MediaPlayer
 * asynchronously on the surface, and starts it once prepared if the wallpaper is visible. After
 * that, onVisibilityChanged starts or pauses it, and destroying the surface or the engine releases
 * it. The prepared flag ties these steps together: visibility changes are ignored until
 * preparation has finished.
 */
package com.tallator.video;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.privenex.polarisoffice6.R;

import java.io.File;
import java.io.IOException;

/**
 * The live wallpaper: plays the video stored by Utils.setWallpager (prefs "URL_FILE") in a loop on
 * the wallpaper's surface while the wallpaper is visible, with sound only when "ENABLE_SOUND" is
 * set.
 */
public class MyWallpagerService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    class VideoEngine extends Engine {
        MediaPlayer mediaPlayer;
        /**
         * Set only by the prepared callback and cleared in release. Visibility changes wait for it
         * before touching the player.
         */
        private boolean prepared = false;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            SharedPreferences preferences = getSharedPreferences(getString(R.string.app_name_final), MODE_PRIVATE);
            String path = preferences.getString("URL_FILE", null);
            // With no stored path, or a path whose file is gone, the surface gets no player, and
            // the later callbacks see null and do nothing.
            if (path == null || !new File(path).isFile()) {
                return;
            }
            // Sound off mutes the player at volume 0 rather than dropping the audio track.
            float volume = preferences.getBoolean("ENABLE_SOUND", false) ? 1f : 0f;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(mp -> {
                prepared = true;
                if (isVisible()) mp.start();
            });
            try {
                mediaPlayer.setSurface(holder.getSurface());
                mediaPlayer.setDataSource(path);
                mediaPlayer.setLooping(true);
                mediaPlayer.setVolume(volume, volume);
                mediaPlayer.prepareAsync();
            } catch (IOException | IllegalArgumentException | IllegalStateException e) {
                // Any setup failure frees the half-built player, so mediaPlayer is null again and
                // visibility changes are ignored.
                release();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (mediaPlayer == null || !prepared) {
                return;
            }
            if (visible) {
                mediaPlayer.start();
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            // Released before super, so the player stops drawing while the surface is still valid.
            release();
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            release();
            super.onDestroy();
        }

        private void release() {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            prepared = false;
        }
    }
}
