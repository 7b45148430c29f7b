// Stand-in for the document templates web service (TemplateClient, Remote Config "urlTemplate"), which cannot be
// reached here. A JDK HTTP server on 127.0.0.1:8095 that lists the categories and templates found in the folder
// it is given and serves their files:
//   <folder>/<Category>/                       a category (categories sorted by name; id = 1, 2, ...)
//   <folder>/<Category>/<Name>.<docx|xlsx...>  a template; <Name>.<png|jpg> beside it is its preview picture
// Requests:
//   GET category                 [{"id":1,"title":"Letters"}]
//   GET template?category=ID     [{"id":"files/Letters/Thanks.docx","title":"Thanks",
//                                  "imageUrl":"http://127.0.0.1:8095/files/Letters/Thanks.png","documentType":".docx"}]
//   GET files/<path>             the file's bytes (404 when there is no such file)
// A template's id is its file's address relative to the base address (the app downloads it by id); picture
// addresses are whole, as the app loads them as they are. Tests and the start runner call start(folder), stop().
package com.document.manager.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TemplateServer {

    public static final int PORT = 8095;

    private static final List<String> DOCUMENTS = Arrays.asList("docx", "doc", "xlsx", "xls", "pptx", "ppt", "txt", "pdf");
    private static final List<String> PICTURES = Arrays.asList("png", "jpg", "jpeg", "webp");

    private static HttpServer server;

    private final File root;

    private TemplateServer(File root) {
        this.root = root;
    }

    /** Serves the folder on 127.0.0.1:8095, in place of any server this class started before. */
    public static synchronized void start(File folder) throws IOException {
        stop();
        TemplateServer handler = new TemplateServer(folder.getAbsoluteFile());
        HttpServer started = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        started.createContext("/", exchange -> {
            try {
                handler.handle(exchange);
            } finally {
                exchange.close();
            }
        });
        started.start();
        server = started;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String request = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/").substring(1);
        if (!"GET".equals(exchange.getRequestMethod())) {
            FolderFiles.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        List<File> categories = FolderFiles.categories(root);
        if (request.equals("category")) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < categories.size(); i++) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", i + 1);
                item.put("title", categories.get(i).getName());
                list.add(item);
            }
            FolderFiles.sendJson(exchange, list);
        } else if (request.equals("template")) {
            int id = FolderFiles.queryInt(exchange.getRequestURI().getRawQuery(), "category");
            if (id < 1 || id > categories.size()) {
                FolderFiles.send(exchange, 404, "text/plain", "no such category".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            List<Map<String, Object>> list = new ArrayList<>();
            File folder = categories.get(id - 1);
            File[] files = folder.listFiles(file -> file.isFile() && DOCUMENTS.contains(FolderFiles.extension(file)));
            if (files != null) {
                Arrays.sort(files);
                for (File document : files) {
                    String name = document.getName().substring(0, document.getName().lastIndexOf('.'));
                    File picture = FolderFiles.withExtension(folder, name, PICTURES);
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", FolderFiles.link(root, document));
                    item.put("title", name);
                    item.put("imageUrl", picture == null ? "" : host + FolderFiles.link(root, picture));
                    item.put("documentType", "." + FolderFiles.extension(document));
                    list.add(item);
                }
            }
            FolderFiles.sendJson(exchange, list);
        } else if (request.startsWith("files/")) {
            FolderFiles.sendFile(exchange, root, request.substring("files/".length()));
        } else {
            FolderFiles.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }
}
