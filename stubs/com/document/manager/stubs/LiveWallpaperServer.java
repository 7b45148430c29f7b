// Stand-in for the live-wallpaper web service (API_Live, remote config "video_latest"), which cannot be reached
// here. A JDK HTTP server on 127.0.0.1:8094 that serves, under /live_wallpaper2/public/, the categories and live
// wallpapers found in the folder it is given:
//   <folder>/<Category>/                 a category (categories sorted by name; id = 1, 2, ...)
//   <folder>/<Category>/cover.<png|jpg>  its picture
//   <folder>/<Category>/<Name>.<mp4...>  a free live wallpaper; <Name>.<png|jpg> beside it is its preview picture
//   <folder>/<Category>/locked/<Name>... one that needs premium
// Requests:
//   GET api/categories                 {"categories":[{"id":1,"name":"Nature","image":"files/Nature/cover.png"}]}
//   GET api/live_walls?category_id=ID  [{"name":"Sea","image":"files/Nature/Sea.png","video":"files/Nature/Sea.mp4","lock":false}]
//   GET files/<path>                   the file's bytes
// Paths in answers are relative to the base address, as the app joins them to it. Repeated slashes in a request
// count as one. Tests and the start runner call start(folder) (and stop()).
package com.document.manager.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LiveWallpaperServer {

    public static final int PORT = 8094;
    public static final String BASE_PATH = "/live_wallpaper2/public/";

    static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "webm", "mkv");
    private static final List<String> PICTURES = Arrays.asList("png", "jpg", "jpeg", "webp");

    private static final String FOLDER_PROPERTY = "livewallpaper.server.folder";
    private static final String SERVER_HEADER = "X-Stand-In";

    private static HttpServer server;

    private final File root;

    private LiveWallpaperServer(File root) {
        this.root = root;
    }

    /**
     * Serves the folder on 127.0.0.1:8094. The folder is kept in a system property that the server reads on every
     * request, so a server that a copy of this class in another class loader of the process (another Robolectric
     * sandbox) started goes on serving, and serves this folder.
     */
    public static synchronized void start(File folder) throws IOException {
        System.setProperty(FOLDER_PROPERTY, folder.getAbsolutePath());
        if (server != null) return;
        HttpServer started;
        try {
            started = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (BindException e) {
            if (isServing()) return;
            throw e;
        }
        started.createContext(BASE_PATH, exchange -> {
            exchange.getResponseHeaders().set(SERVER_HEADER, LiveWallpaperServer.class.getName());
            try {
                String path = System.getProperty(FOLDER_PROPERTY);
                if (path == null) {
                    FolderFiles.send(exchange, 503, "text/plain", "stopped".getBytes(StandardCharsets.UTF_8));
                } else {
                    new LiveWallpaperServer(new File(path)).handle(exchange);
                }
            } finally {
                exchange.close();
            }
        });
        started.start();
        server = started;
    }

    /** Stops serving: the server started here ends, one started from another class loader answers 503. */
    public static synchronized void stop() {
        System.clearProperty(FOLDER_PROPERTY);
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Whether the port is held by this stand-in (it names itself in a header). */
    private static boolean isServing() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + BASE_PATH).openConnection();
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            try {
                connection.getResponseCode();
                return LiveWallpaperServer.class.getName().equals(connection.getHeaderField(SERVER_HEADER));
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return false;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
        if (!"GET".equals(exchange.getRequestMethod()) || !path.startsWith(BASE_PATH)) {
            FolderFiles.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String request = path.substring(BASE_PATH.length());
        List<File> categories = FolderFiles.categories(root);
        if (request.equals("api/categories")) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < categories.size(); i++) {
                File category = categories.get(i);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", i + 1);
                item.put("name", category.getName());
                File cover = FolderFiles.withExtension(category, "cover", PICTURES);
                item.put("image", cover == null ? "" : FolderFiles.link(root, cover));
                list.add(item);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("categories", list);
            FolderFiles.sendJson(exchange, answer);
        } else if (request.equals("api/live_walls")) {
            int id = FolderFiles.queryInt(exchange.getRequestURI().getRawQuery(), "category_id");
            if (id < 1 || id > categories.size()) {
                FolderFiles.send(exchange, 404, "text/plain", "no such category".getBytes(StandardCharsets.UTF_8));
                return;
            }
            List<Map<String, Object>> list = new ArrayList<>();
            addLiveWalls(categories.get(id - 1), false, list);
            addLiveWalls(new File(categories.get(id - 1), "locked"), true, list);
            FolderFiles.sendJson(exchange, list);
        } else if (request.startsWith("files/")) {
            FolderFiles.sendFile(exchange, root, request.substring("files/".length()));
        } else {
            FolderFiles.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void addLiveWalls(File folder, boolean lock, List<Map<String, Object>> list) {
        File[] files = folder.listFiles(file -> file.isFile() && VIDEOS.contains(FolderFiles.extension(file)));
        if (files == null) return;
        Arrays.sort(files);
        for (File video : files) {
            String name = video.getName().substring(0, video.getName().lastIndexOf('.'));
            File picture = FolderFiles.withExtension(folder, name, PICTURES);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", name);
            item.put("image", picture == null ? "" : FolderFiles.link(root, picture));
            item.put("video", FolderFiles.link(root, video));
            item.put("lock", lock);
            list.add(item);
        }
    }
}
