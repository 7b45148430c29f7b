// Stand-in for Android's media index, the MediaStore provider (authority "media"), which is part of the device
// and missing under Robolectric. It indexes the files under Environment.getExternalStorageDirectory() afresh on
// every query and answers the MediaStore columns the app reads:
//   _id, _data, _display_name, title, mime_type, media_type, _size, date_added, date_modified (seconds),
//   duration (ms, 0: not measured), resolution (null: not measured)
// for the URIs content://media/<external|external_primary>/file, .../images/media, .../video/media and
// .../audio/media, each optionally followed by /<_id>. Selection (with ? arguments) and sort order are applied by
// SQLite on an in-memory table, as the real provider does on its database. As on Android 11+, files under
// Android/data and Android/obb are not indexed. The index follows the disk, so insert/update/delete change
// nothing. As on a device, a cursor carries its query's notification URI and runs the query again on requery,
// and a media scan of a path (scan()) notifies that path's URIs. Tests and the start runner register it
// (src/test/java/com/document/manager/testsupport/MediaIndex); the device's media scanner calls scan()
// (src/test/java/com/document/manager/testsupport/MediaScanner).
package com.document.manager.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediaIndexProvider extends ContentProvider {

    private static final Map<String, String> MIME_TYPES = new HashMap<>();

    static {
        String[][] types = {
                {"pdf", "application/pdf"},
                {"doc", "application/msword"},
                {"docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
                {"xls", "application/vnd.ms-excel"},
                {"xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
                {"ppt", "application/vnd.ms-powerpoint"},
                {"pps", "application/vnd.ms-powerpoint"},
                {"pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
                {"ppsx", "application/vnd.openxmlformats-officedocument.presentationml.slideshow"},
                {"txt", "text/plain"},
                {"csv", "text/comma-separated-values"},
                {"rtf", "application/rtf"},
                {"hwp", "application/x-hwp"},
                {"zip", "application/zip"},
                {"jpg", "image/jpeg"},
                {"jpeg", "image/jpeg"},
                {"png", "image/png"},
                {"gif", "image/gif"},
                {"webp", "image/webp"},
                {"bmp", "image/x-ms-bmp"},
                {"mp4", "video/mp4"},
                {"3gp", "video/3gpp"},
                {"mkv", "video/x-matroska"},
                {"webm", "video/webm"},
                {"avi", "video/avi"},
                {"mov", "video/quicktime"},
                {"mp3", "audio/mpeg"},
                {"m4a", "audio/mp4"},
                {"aac", "audio/aac"},
                {"wav", "audio/x-wav"},
                {"ogg", "audio/ogg"},
                {"flac", "audio/flac"},
                {"amr", "audio/amr"},
        };
        for (String[] type : types) MIME_TYPES.put(type[0], type[1]);
    }

    /** _id of each path seen, kept for the process so that ids stay the same from one query to the next. */
    private static final Map<String, Long> ids = new HashMap<>();
    private static long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        View view = View.of(uri);
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
                + " mime_type TEXT, media_type INTEGER, _size INTEGER, date_added INTEGER, date_modified INTEGER,"
                + " duration INTEGER, resolution TEXT)");
        fill(db, view);
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("files");
        builder.setCursorFactory((database, driver, editTable, query) -> new SQLiteCursor(driver, editTable, query) {
            @Override
            public boolean requery() {
                fill(database, view);
                return super.requery();
            }

            @Override
            public void close() {
                super.close();
                database.close();
            }
        });
        Cursor cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /** Indexes the files under external storage into the table, afresh. */
    private static void fill(SQLiteDatabase db, View view) {
        db.execSQL("DELETE FROM files");
        SQLiteStatement insert = db.compileStatement("INSERT INTO files (_id, _data, _display_name, title,"
                + " mime_type, media_type, _size, date_added, date_modified, duration) VALUES (?,?,?,?,?,?,?,?,?,?)");
        File root = Environment.getExternalStorageDirectory();
        index(root, root, view, insert);
    }

    /**
     * A media scan of the path: its file and media URIs are notified, so the cursors that cover them run their
     * query again. Returns the path's file URI.
     */
    public static Uri scan(Context context, String path) {
        long id = idOf(path);
        Uri file = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL, id);
        context.getContentResolver().notifyChange(file, null);
        int mediaType = mediaTypeOf(mimeTypeOf(new File(path).getName()));
        if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
            context.getContentResolver().notifyChange(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), null);
        } else if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
            context.getContentResolver().notifyChange(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id), null);
        } else if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO) {
            context.getContentResolver().notifyChange(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id), null);
        }
        return file;
    }

    @Override
    public String getType(Uri uri) {
        View view = View.of(uri);
        if (view.id == null) return null;
        try (Cursor cursor = query(uri, new String[]{MediaStore.MediaColumns.MIME_TYPE}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    private static void index(File root, File dir, View view, SQLiteStatement insert) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File file : children) {
            if (file.isDirectory()) {
                if (!isAppPrivate(root, file)) index(root, file, view, insert);
                continue;
            }
            String path = file.getAbsolutePath();
            String name = file.getName();
            String mimeType = mimeTypeOf(name);
            int mediaType = mediaTypeOf(mimeType);
            long id = idOf(path);
            if (!view.accepts(mediaType, id)) continue;
            int dot = name.lastIndexOf('.');
            long seconds = file.lastModified() / 1000;
            insert.clearBindings();
            insert.bindLong(1, id);
            insert.bindString(2, path);
            insert.bindString(3, name);
            insert.bindString(4, dot > 0 ? name.substring(0, dot) : name);
            if (mimeType != null) insert.bindString(5, mimeType);
            else insert.bindNull(5);
            insert.bindLong(6, mediaType);
            insert.bindLong(7, file.length());
            insert.bindLong(8, seconds);
            insert.bindLong(9, seconds);
            insert.bindLong(10, 0);
            insert.executeInsert();
        }
    }

    private static boolean isAppPrivate(File root, File dir) {
        File parent = dir.getParentFile();
        return parent != null && parent.getName().equals("Android") && root.equals(parent.getParentFile())
                && (dir.getName().equals("data") || dir.getName().equals("obb"));
    }

    private static synchronized long idOf(String path) {
        Long id = ids.get(path);
        if (id == null) {
            id = nextId++;
            ids.put(path, id);
        }
        return id;
    }

    static String mimeTypeOf(String name) {
        int dot = name.lastIndexOf('.');
        if (dot < 0) return null;
        String extension = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        String mimeType = MIME_TYPES.get(extension);
        return mimeType != null ? mimeType : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    static int mediaTypeOf(String mimeType) {
        if (mimeType == null) return MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;
        if (mimeType.startsWith("image/")) return MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        if (mimeType.startsWith("audio/")) return MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
        if (mimeType.startsWith("video/")) return MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        if (mimeType.startsWith("text/") || mimeType.equals("application/pdf") || mimeType.equals("application/rtf")
                || mimeType.equals("application/msword") || mimeType.startsWith("application/vnd.ms-")
                || mimeType.startsWith("application/vnd.openxmlformats-officedocument.")) {
            return MediaStore.Files.FileColumns.MEDIA_TYPE_DOCUMENT;
        }
        return MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;
    }

    /** Which rows a URI covers: all files or one media type, optionally one _id. */
    private static final class View {
        final Integer mediaType;
        final Long id;

        private View(Integer mediaType, Long id) {
            this.mediaType = mediaType;
            this.id = id;
        }

        static View of(Uri uri) {
            List<String> segments = uri.getPathSegments();
            if (MediaStore.AUTHORITY.equals(uri.getAuthority()) && segments.size() >= 2
                    && (segments.get(0).equals(MediaStore.VOLUME_EXTERNAL) || segments.get(0).equals(MediaStore.VOLUME_EXTERNAL_PRIMARY))) {
                String table = segments.get(1);
                Integer mediaType = null;
                int idIndex = 3;
                if (table.equals("file")) {
                    idIndex = 2;
                } else if (table.equals("images")) {
                    mediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
                } else if (table.equals("video")) {
                    mediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                } else if (table.equals("audio")) {
                    mediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
                } else {
                    idIndex = -1;
                }
                boolean mediaTable = idIndex == 3 && segments.size() >= 3 && segments.get(2).equals("media");
                if (idIndex == 2 || mediaTable) {
                    if (segments.size() == idIndex) return new View(mediaType, null);
                    if (segments.size() == idIndex + 1) {
                        try {
                            return new View(mediaType, Long.parseLong(segments.get(idIndex)));
                        } catch (NumberFormatException ignored) {
                            // falls through to the error below
                        }
                    }
                }
            }
            throw new UnsupportedOperationException("Unknown or unsupported URL: " + uri);
        }

        boolean accepts(int type, long rowId) {
            return (mediaType == null || mediaType == type) && (id == null || id == rowId);
        }
    }
}
