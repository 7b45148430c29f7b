/*
 * Collects the app's shared constants: broadcast and notification action strings, SQLite
 * statements for the favourites, playlist, private and recent tables, and integer codes for play,
 * repeat and rotation states. The codes are compared by value, so each must stay distinct. One
 * static helper removes a file's row from the media store by its path.
 */
package com.renterix.constant;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

public class Const {

    public static final String ACTION_START_FOREGROUND = "ACTION_START_FOREGROUND";
    public static final String ACTION_PAUSE_SONG = "ACTION_PAUSE_SONG";

    public static final String ACTION_SEND_DATA = "ACTION_SEND_DATA";
    public static final String ACTION_UPDATE_PRIVATE = "ACTION_UPDATE_PRIVATE";
    public static final String ACTION_UPDATE_VIDEO_PRIVATE = "ACTION_UPDATE_VIDEO_PRIVATE";
    public static final String ACTION_UPDATE_VIDEO = "ACTION_UPDATE_VIDEO";
    public static final String ACTION_FOCUS = "ACTION_FOCUS";
    public static final String ACTION_UPDATE_PLAY_LIST = "ACTION_UPDATE_PLAY_LIST";
    public static final String ACTION_UPDATE_AUDIO_PRIVATE = "ACTION_UPDATE_AUDIO_PRIVATE";


    /**
     * IF NOT EXISTS lets these statements run on every database open without failing once the
     * table exists.
     */
    public static final String CreateTable = "CREATE TABLE IF NOT EXISTS LoveSong(path NVARCHAR(500), name_song NVARCHAR(200), singer NVARCHAR(200), image NVARCHAR(500))";
    public static final String CreateListSong = "CREATE TABLE IF NOT EXISTS ListSong(id INTEGER PRIMARY KEY AUTOINCREMENT, name_list NVARCHAR(50), total_song NVARCHAR(100))";
    public static final String CreatePrivate = "CREATE TABLE IF NOT EXISTS Private(id VARCHAR(20), name NVARCHAR(200), total VARCHAR(20), style VARCHAR(20), image NVARCHAR(500))";

    public static final String CreateRecently = "CREATE TABLE IF NOT EXISTS Recently(path NVARCHAR(500), name_song NVARCHAR(200), singer NVARCHAR(200), image NVARCHAR(500))";


    /**
     * Returns every column of every row, in SQLite's default order, since no ORDER BY is given.
     */
    public static final String getAllLoveSong = "SELECT*FROM LoveSong";
    public static final String getAllListSong = "SELECT*FROM ListSong";
    public static final String ACTION_PREVIOUS = "ACTION_PREVIOUS";
    public static final String ACTION_NEXT = "ACTION_NEXT";
    public static final String ACTION_STOP = "ACTION_STOP";

    public static final String LISTFAVORITE = "FAVORITE";
    public static final String LISTRECENTLY = "RECENTLY";

    /**
     * Values 1 to 9 are used as plain state codes and carry no meaning beyond being different from
     * one another.
     */
    public static final int isPlaying = 1;
    public static final int isStoping = 2;
    public static final int isPausing = 3;
    public static final int loop = 4;
    public static final int random = 5;
    public static final int loopone = 6;
    public static final int notloop = 7;
    public static final int isRotate = 8;
    public static final int notRotate = 9;
    /**
     * Request code for the notification's pending intent and the id under which the notification
     * is posted and updated.
     */
    public static final int REQUEST_CODE_NOTIFICATION = 999;
    public static final int NOTIFICATION_ID = 1234;



    /**
     * Deletes only the media-store row, never the file on disk. It matches the DATA column
     * exactly, first against the canonical path and then, if needed, against the absolute path.
     * These differ when the path holds symbolic links or "." and ".." segments.
     */
    public static void deleteFileFromMediaStore(final ContentResolver contentResolver, final File file) {
        // Below Honeycomb the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            String canonicalPath;
            try {
                canonicalPath = file.getCanonicalPath();
            } catch (IOException e) {
                // If resolving the canonical path fails, both attempts use the absolute path, and
                // the second is then skipped.
                canonicalPath = file.getAbsolutePath();
            }

            final Uri uri = MediaStore.Files.getContentUri("external");
            final int result = contentResolver.delete(uri,
                    MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
            // Retry with the absolute path when nothing matched the canonical one
            if (result == 0) {
                final String absolutePath = file.getAbsolutePath();
                // Skips the retry when both paths are equal, since the same query already matched
                // no rows.
                if (!absolutePath.equals(canonicalPath)) {
                    contentResolver.delete(uri,
                            MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
                }
            }
        }
    }
}
