package com.tallator.pdftool.utility;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * File helpers of the PDF tools.
 */
public class FileUtils {

    /**
     * Asks the media scanner to index the path again, so lists built from the media index see a
     * new, renamed or deleted file.
     */
    public static void notifyFileSystemChanged(String path, Context context) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    /**
     * Indexes a file the app has just written, so that the gallery and the file lists show it.
     */
    public static void addToGalleryAndNotify(Context context, File file) {
        notifyFileSystemChanged(file.getAbsolutePath(), context);
    }

    /**
     * The folder part of a path, without the last slash: "/a/b/doc.pdf" gives "/a/b".
     */
    public static String getFileDirectoryPath(String path) {
        return path.substring(0, path.lastIndexOf("/"));
    }

    /**
     * Hands the file to another app that views its type, through the app's file provider.
     */
    public static void viewFile(Context context, String path) {
        File file = new File(path);
        String extension = path.substring(path.lastIndexOf(".") + 1);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, MimeUtils.guessMimeTypeFromExtension(extension));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No app can open this file", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The path with the external storage root left out, for messages.
     */
    public static String shortenDirectoryPath(String path) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        return path != null && path.startsWith(root) ? path.substring(root.length()) : path;
    }
}
