package com.cyvizo.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * File helpers (the top-level functions of a Kotlin file, seen from Java).
 */
public final class FileExtensionsKt {

    private FileExtensionsKt() {
    }

    /** The file's size (a folder's: the size of all it holds) in B, KB, MB or GB. */
    public static String getFileLength(File file) {
        return formatLength(lengthOf(file));
    }

    private static long lengthOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long length = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                length += lengthOf(child);
            }
        }
        return length;
    }

    public static String formatLength(long length) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double size = length;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return new DecimalFormat("#,##0.#").format(size) + " " + units[unit];
    }
}
