// Part of the stand-in web servers (LiveWallpaperServer, TemplateServer): what both need to serve the files of a
// folder they are given.
package com.document.manager.stubs;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Locale;

final class FolderFiles {

    private FolderFiles() {
    }

    /** The whole number given for key in the query, or -1. */
    static int queryInt(String query, String key) {
        if (query == null) return -1;
        for (String pair : query.split("&")) {
            if (pair.startsWith(key + "=")) {
                try {
                    return Integer.parseInt(pair.substring(key.length() + 1));
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
        }
        return -1;
    }

    /** The file named name with the first of the extensions that exists in folder, or null. */
    static File withExtension(File folder, String name, List<String> extensions) {
        for (String extension : extensions) {
            File file = new File(folder, name + "." + extension);
            if (file.isFile()) return file;
        }
        return null;
    }

    static String extension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** The file's address relative to the base address, each path segment escaped. */
    static String link(File root, File file) {
        String relative = root.toURI().relativize(file.toURI()).getPath();
        try {
            return "files/" + new URI(null, null, relative, null).getRawPath();
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
