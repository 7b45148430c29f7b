package com.tallator.pdftool.utility;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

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
     * The path with the external storage root left out, for messages.
     */
    public static String shortenDirectoryPath(String path) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        return path != null && path.startsWith(root) ? path.substring(root.length()) : path;
    }
}
