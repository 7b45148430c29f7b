// Part of the stand-in web servers (LiveWallpaperServer, TemplateServer): what both need to list and serve the
// files of a folder they are given, and to answer.
package com.document.manager.stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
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

    /** The folders in root, sorted by name: the categories, id 1, 2, ... */
    static List<File> categories(File root) {
        List<File> list = new ArrayList<>();
        File[] children = root.listFiles(File::isDirectory);
        if (children != null) list.addAll(Arrays.asList(children));
        list.sort((a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        return list;
    }

    /** GET files/PATH: the bytes of the file at path under root (404 when there is no such file). */
    static void sendFile(HttpExchange exchange, File root, String path) throws IOException {
        File file = new File(root, path);
        if (!file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator) || !file.isFile()) {
            send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        if (type == null && LiveWallpaperServer.VIDEOS.contains(extension(file))) type = "video/" + extension(file);
        send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
    }

    static void sendJson(HttpExchange exchange, Object answer) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
