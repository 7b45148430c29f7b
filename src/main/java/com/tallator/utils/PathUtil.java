package com.tallator.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;

/**
 * Turns a file or content Uri into a file path.
 */
public class PathUtil {
    private final Context context;

    public PathUtil(Context context) {
        this.context = context;
    }

    /**
     * The path of a file Uri, or the DATA column of a content Uri; null when there is none.
     */
    public static String getPath(Context context, Uri uri) throws URISyntaxException {
        if (uri == null) throw new URISyntaxException("null", "no uri");
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index >= 0) return cursor.getString(index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Copies the Uri's content to a file in the app's files dir, named with the given extension
     * (".pdf" and the like; none when null), and returns its path, or null when it can't be read.
     */
    public String getPath(Uri uri, String extension) {
        File file = new File(context.getFilesDir(), "download-" + System.currentTimeMillis() + (extension == null ? "" : extension));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
