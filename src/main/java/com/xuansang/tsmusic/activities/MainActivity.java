/*
 * Reads the device's audio files once from the media store and plays one at a time through a
 * single MediaPlayer. onCreate checks storage access, fills songs from a title-sorted query and
 * only then binds SongAdapter. A row tap goes to onSongClick, which either toggles the current
 * player or releases it and prepares a new one for the tapped index. playingIndex is the shared
 * state: the adapter checks the row whose position equals it, and each change to it notifies the
 * old and new rows so their check boxes redraw. stopSong and releasePlayer clear that state on
 * completion, error, a failed open and onDestroy.
 */
package com.xuansang.tsmusic.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenia.PerActivity;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.databinding.ItemChooseSongBinding;
import com.privenex.polarisoffice6.databinding.LayoutListTsBinding;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The music screen: the device's audio files from the media store, one row each (layout
 * item_choose_song). A tap plays the song with MediaPlayer, a tap on the song playing pauses or
 * resumes it; the row's check box marks the song in the player. Without storage access the
 * permission screen is started, as the video list does.
 */
public class MainActivity extends AppCompatActivity {

    private LayoutListTsBinding binding;
    private final ArrayList<Song> songs = new ArrayList<>();
    private SongAdapter adapter;
    private MediaPlayer mediaPlayer;
    /**
     * -1 means no song is in the player; otherwise it is an index into songs and the one row shown
     * checked.
     */
    private int playingIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LayoutListTsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.ly_music);
        // Returns before the adapter exists, so without access the list has no rows and the
        // permission screen opens over it.
        if (!checkPermissionAvailable()) {
            Intent intent = new Intent(this, PerActivity.class);
            intent.putExtra(PerActivity.STATE_KEY, 2);
            startActivity(intent);
            return;
        }
        loadSongs();
        adapter = new SongAdapter();
        binding.rcView.setLayoutManager(new LinearLayoutManager(this));
        binding.rcView.setAdapter(adapter);
    }

    private boolean checkPermissionAvailable() {
        // From API 30 (R) on, only all-files access counts; earlier versions need each permission
        // in PerActivity's list to be granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        for (String permission : PerActivity.PERMISSION_LIST) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void loadSongs() {
        // The column order here fixes the cursor indices 0 to 3 read below: path, title, duration,
        // size.
        String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE};
        try (Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Audio.Media.TITLE + " COLLATE NOCASE")) {
            // A null cursor leaves songs empty, so the list shows no rows.
            if (cursor == null) return;
            while (cursor.moveToNext()) {
                songs.add(new Song(cursor.getString(0), cursor.getString(1), cursor.getLong(2), cursor.getLong(3)));
            }
        }
    }

    /** Plays the song at index, or pauses/resumes it when it is the one in the player. */
    private void onSongClick(int index) {
        // The same row tapped while a player exists toggles it rather than reopening the file.
        if (index == playingIndex && mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) mediaPlayer.pause();
            else mediaPlayer.start();
            return;
        }
        // The old player is released before a new one is made, so only one ever holds audio; the
        // old index is kept so its row can be unchecked.
        releasePlayer();
        int previous = playingIndex;
        playingIndex = index;
        if (previous >= 0) adapter.notifyItemChanged(previous);
        adapter.notifyItemChanged(index);
        mediaPlayer = new MediaPlayer();
        // prepareAsync returns at once, and playback begins only in this callback once preparing
        // ends, so the UI thread is not held up.
        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        mediaPlayer.setOnCompletionListener(mp -> stopSong());
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            stopSong();
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        try {
            mediaPlayer.setDataSource(songs.get(index).path);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            Toast.makeText(this, R.string.ly_app_video_status_text, Toast.LENGTH_SHORT).show();
            stopSong();
        }
    }

    private void stopSong() {
        releasePlayer();
        int previous = playingIndex;
        playingIndex = -1;
        if (previous >= 0) adapter.notifyItemChanged(previous);
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Releasing the native player here stops playback when the screen is destroyed.
        releasePlayer();
        super.onDestroy();
    }

    /**
     * One media store row; duration is in milliseconds and size in bytes, as MediaStore gives
     * them.
     */
    private static class Song {
        final String path;
        final String title;
        final long duration;
        final long size;

        Song(String path, String title, long duration, long size) {
            this.path = path;
            this.title = title;
            this.duration = duration;
            this.size = size;
        }
    }

    private class SongAdapter extends RecyclerView.Adapter<SongAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ItemChooseSongBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Song song = songs.get(position);
            // formatElapsedTime takes seconds, hence the division by 1000 on the next line: a
            // duration of 185000 ms shows as 03:05.
            holder.binding.tvNameSong.setText(song.title);
            // The length when the media store has measured it, else the file size
            holder.binding.tvSinger.setText(song.duration > 0 ? DateUtils.formatElapsedTime(song.duration / 1000)
                    : Formatter.formatFileSize(MainActivity.this, song.size));
            // Rebinding after notifyItemChanged is what moves the check mark from one row to
            // another.
            holder.binding.cbSong.setChecked(position == playingIndex);
            // The position is read when the tap happens rather than captured at bind time.
            holder.binding.llChoose.setOnClickListener(v -> onSongClick(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return songs.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ItemChooseSongBinding binding;

            Holder(ItemChooseSongBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                // The box only shows state; taps land on llChoose, so the box itself takes none.
                binding.cbSong.setClickable(false);
            }
        }
    }
}
