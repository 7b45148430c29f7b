/*
 * Lists the videos in the device's external media store in a single-column RecyclerView, or, when
 * started with a data URI, looks up that one video and hands it straight to the play activity.
 * onCreate first checks storage access. Without it, the activity opens PerActivity with state 2
 * and builds no list. With access, getFileOpen runs before initView. It tries a query on the URI
 * itself, then a match on the file name, and on success passes a one-item list to the player
 * through CommonUtilities.FinalVideoList. Every query method reuses the field video_column_index
 * as scratch.
 */
package com.renlenia;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenia.PerActivity;
import com.privenex.polarisoffice6.R;
import com.renlenia.Adapter.VideoAdapter1;
import com.renlenia.Utils.CommonUtilities;
import com.renlenia.activity.play;
import com.renlenia.model.video_l;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ListVideoActivity1 extends AppCompatActivity {

    private RecyclerView recyclerView;
    /**
     * Static, so other classes can reach the adapter of the last list built; each initView call
     * replaces it.
     */
    public static VideoAdapter1 adapter;
    private ArrayList<video_l> video_list;
    private Cursor videocursor;
    /**
     * count holds the row count of the last full media-store scan in initView.
     */
    private int video_column_index, count;
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_video);
        // getFileOpen may call finish(), but finish() does not end onCreate early, so initView
        // still runs right after it.
        if (checkPermissionAvailable()) {
            getFileOpen(getIntent());
            initView();
        } else {
            Intent intent = new Intent(ListVideoActivity1.this, PerActivity.class);
            intent.putExtra("STATE_KEY_PER", 2);
            startActivity(intent);
        }
    }

    /**
     * On Android 11 and later only all-files access counts. Earlier, each permission in
     * PerActivity.PERMISSION_LIST must be granted, and the first denied one returns false.
     */
    private Boolean checkPermissionAvailable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();

        } else {
            for (String permission : PerActivity.PERMISSION_LIST) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
    }

    private void initView() {
        ImageView img = findViewById(R.id.btn_back);
        img.setOnClickListener(view -> finish());
        recyclerView = findViewById(R.id.recycler_view);
        video_list = new ArrayList<>();
        // Only DATA, DISPLAY_NAME, DURATION, RESOLUTION and SIZE are read below. The shown date
        // comes from the file on disk, not from the DATE_MODIFIED column.
        final String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.RESOLUTION};
        System.gc();
        // No selection and no sort order, so every external video row comes back in the provider's
        // default order.
        videocursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        count = videocursor.getCount();

        for (int i = 0; i < count; i++) {
            video_column_index = videocursor.getColumnIndex(MediaStore.Video.Media.DATA);

            // Each column read moves the cursor back to row i, so the reads do not depend on where
            // the cursor was left.
            videocursor.moveToPosition(i);
            String data = videocursor.getString(video_column_index);

            video_column_index = videocursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
            videocursor.moveToPosition(i);
            String name = videocursor.getString(video_column_index);

            video_column_index = videocursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
            videocursor.moveToPosition(i);
            String duration = videocursor.getString(video_column_index);

            video_column_index = videocursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION);
            videocursor.moveToPosition(i);
            String reslution = videocursor.getString(video_column_index);

            video_column_index = videocursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
            videocursor.moveToPosition(i);
            long size = videocursor.getLong(video_column_index);

            // The pattern gives day-month-year, two spaces, then 12-hour time with an AM/PM
            // marker.
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy  hh:mm a");
            // File.lastModified returns 0 when the path does not exist, so such a row shows the
            // epoch time.
            Date date = new Date(new File(data).lastModified());
            String  DateString= formatter.format(date);

            Log.e("VIDLOG", "TEST size : "+  name + "; " + data );

            // Skip files of 30 KB or less
            if (size > 30 * 1024){
                // The limit is 30 * 1024 = 30720 bytes: a 30720-byte video is dropped and a
                // 30721-byte one is kept.
                video_list.add(new video_l(data, name, duration, reslution, size, DateString));
            }
        }
        // The cursor is closed only after all rows are copied into video_list, which the adapter
        // then owns.
        videocursor.close();
        adapter = new VideoAdapter1(ListVideoActivity1.this, video_list);
        recyclerView_code();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("VIDLOG1", "onStart: "  + getIntent() + "; ");

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("VIDLOG1", "onResume: "  + getIntent() + "; ");
    }

    /**
     * Returns quietly when there is no intent, no data URI or no match, which leaves the normal
     * list path in charge.
     */
    private void getFileOpen(Intent intent) {
        if (intent == null) return;
        Log.e("VIDLOG1", "getFileOpen: " +  intent + "; ");
        Uri uri = intent.getData();
        if (uri == null) return;
        Log.e("VIDLOG1", "getFileOpen: uri: " +  uri.getLastPathSegment() );
        video_l video = getVideoByUri(uri);
        if (video == null)return;
        Log.e("VIDLOG1", "video: uri: " +  video.getTxt_video_name() );
        try {
            ArrayList<video_l> videoList = new ArrayList<>();
            videoList.add(video);
            Intent intent2 = new Intent(ListVideoActivity1.this, play.class);
            // The player reads its list from this static field, and position 0 selects the only
            // entry.
            CommonUtilities.FinalVideoList = videoList;
            intent2.putExtra("position", 0);
            startActivity(intent2);
            // Finishing removes this activity from the back stack, so leaving the player does not
            // return to the list.
            finish();
        } catch (Exception e) {
            Log.e("VIDLOG1", "video: Exception: " + e.getMessage());
        }
    }

    /**
     * An empty result returns null with no fallback. Only an exception, such as a provider that
     * rejects the query, leads to the name lookup. The finally block closes this cursor even on
     * the fallback path, and the fallback opens its own.
     */
    private video_l getVideoByUri(Uri uri) {
        Cursor videocursor = null;
        try {
            final String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.RESOLUTION};
            videocursor = getContentResolver().query(uri, projection, null, null, null);
            int xxx = videocursor.getCount();
            // Returning here still runs the finally block, so the cursor is closed.
            if (xxx <= 0) return null;
            Log.e("VIDLOG1", "video: count: " + xxx);
            video_column_index = videocursor.getColumnIndex(MediaStore.Video.Media.DATA);
            videocursor.moveToPosition(0);
            String data = videocursor.getString(video_column_index);
            Log.e("VIDLOG1", "video: data: " + data);
            video_column_index = videocursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
            videocursor.moveToPosition(0);
            String name = videocursor.getString(video_column_index);

            video_column_index = videocursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
            videocursor.moveToPosition(0);
            String duration = videocursor.getString(video_column_index);

            video_column_index = videocursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION);
            videocursor.moveToPosition(0);
            String resolution = videocursor.getString(video_column_index);

            video_column_index = videocursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
            videocursor.moveToPosition(0);
            long size = videocursor.getLong(video_column_index);

            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy  hh:mm a");
            Date date = new Date(new File(data).lastModified());
            String  DateString= formatter.format(date);
            video_l video = new video_l(data, name, duration, resolution, size, DateString);
            Log.e("VIDLOG1", "TRUE: video: " + video.toString() );
            return video;
        }catch (Exception e) {
            Log.e("VIDLOG1", "Exception: uri" + e );
            // Fall back to a lookup by file name in the media store
            return getVideoByName(uri);
        } finally {
            if (videocursor != null) videocursor.close();
        }
    }

    /**
     * Finds a media-store row whose DATA path ends with the URI's last segment. For example, a
     * segment "clip.mp4" matches ".../Movies/clip.mp4" and also ".../myclip.mp4", and only the
     * first row is used. A % or _ in the name acts as a LIKE wildcard.
     */
    private video_l getVideoByName(Uri uri) {
        String fileName = uri.getLastPathSegment();
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.RESOLUTION};
        String selection = MediaStore.Video.Media.DATA + " LIKE ?";
        // The leading % means any directory prefix matches, while the name itself must end the
        // path.
        String[] selectionArgs = { "%" + fileName };
        Cursor videocursor = null;
        try {
            videocursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
            int xxx = videocursor.getCount();
            if (xxx <= 0) return null;
            Log.e("VIDLOG1", "video2: count: " + xxx);
            video_column_index = videocursor.getColumnIndex(MediaStore.Video.Media.DATA);
            videocursor.moveToPosition(0);
            String data = videocursor.getString(video_column_index);
            Log.e("VIDLOG1", "video2: data: " + data);
            video_column_index = videocursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
            videocursor.moveToPosition(0);
            String name = videocursor.getString(video_column_index);

            video_column_index = videocursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
            videocursor.moveToPosition(0);
            String duration = videocursor.getString(video_column_index);

            video_column_index = videocursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION);
            videocursor.moveToPosition(0);
            String resolution = videocursor.getString(video_column_index);

            video_column_index = videocursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
            videocursor.moveToPosition(0);
            long size = videocursor.getLong(video_column_index);

            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy  hh:mm a");
            Date date = new Date(new File(data).lastModified());
            String  DateString= formatter.format(date);
            video_l video = new video_l(data, name, duration, resolution, size, DateString);
            Log.e("VIDLOG1", "TRUE: video2" + video.toString() );
            return video;
        } catch (Exception e) {
            Log.e("VIDLOG1", "Exception: uri2" + e );
            // Any failure yields null, so getFileOpen stops and the activity falls back to the
            // full list.
            return null;
        } finally {
            if (videocursor != null) videocursor.close();
        }
    }

    public void recyclerView_code() {
        RecyclerView.LayoutManager manager;
        // A grid with a span count of 1 lays the items out as a single vertical column.
        manager = new GridLayoutManager(ListVideoActivity1.this, 1);
        recyclerView.setLayoutManager(manager);
        RecyclerView.ItemAnimator itemAnimator1 = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator1);
        recyclerView.setAdapter(adapter);
    }

}
