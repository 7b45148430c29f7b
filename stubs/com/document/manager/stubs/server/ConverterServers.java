// Stand-ins for the document conversion web services that the PDF tools call (addresses from remote config,
// src/main/assets/remote_config.json), served on 127.0.0.1 with the JDK's com.sun.net.httpserver. Each speaks the
// protocol the app's client code uses and converts the uploaded file with DocumentConverter:
//  - 8091, the office-to-PDF service (webapi.SendPostRequest, SendGetRequest2): POST /upload (multipart "file",
//    "output_format") answers "file=ID"; GET /convert?file=ID converts and answers HTML holding
//    <input id="docid" value="DOCID">; GET /status?docid=DOCID answers "done"; GET /result?docid=DOCID answers HTML
//    with <a class="file_link" href="/download/DOCID/NAME">; GET /download/DOCID/NAME gives the file.
//  - 8092, the PDF-to-Excel service (PDFToExcelActivity with SendPostRequest, SendGetRequest): POST /upload
//    (multipart "Filedata") answers {"status":"1","jobId":ID} and converts in the background; /status?jobId=ID
//    answers {"status":"converting"} or {"status":"converted","download_url":"download?jobId=ID"}
//    (the client drops every "/" of it); GET /download?jobId=ID gives the .xlsx.
//  - 8093 over https, the task API of com.solsatro.ILoveManager: POST /v1/auth (multipart public_key) gives
//    {"token"}; GET /v1/start/TOOL (Bearer token) gives {"server":"127.0.0.1:8093","task"}; POST /v1/upload
//    (multipart task, file) gives {"server_filename"}; POST /v1/process (JSON: task, tool pdfoffice with
//    convert_to, or pdfjpg) converts; GET /v1/download/TASK gives the result (a zip of JPEGs for pdfjpg).
//    Its certificate (for 127.0.0.1) is made at start with the JDK's keytool, and start() sets this JVM to trust it
//    (javax.net.ssl.trustStore and the default SSL context), so the app's own HTTP clients work unchanged.
// The start runner and the tests call ConverterServers.start() once; it runs the servers in the JVM's own class
// loader (outside Robolectric's sandbox), so every test shares them.
package com.document.manager.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * All three handlers share one files map keyed by id. store() puts each upload there, in its own
 * folder under workDir. convert() writes each result beside its input (a .zip for jpg), and the
 * result is then put there under its docId, jobId or task id, so a download gives the result only
 * after /result, a converted /status or /v1/process has run. On 8091 and 8092, conversions run on
 * the shared daemon executor and status calls wait for them, 30 and 2 seconds. On 8093,
 * /v1/process converts before answering. Each handler runs through guarded(), which answers an
 * exception with 500 and its text and closes the exchange.
 */
public final class ConverterServers {

    public static final int CONVERT_PORT = 8091;
    public static final int PDF_TO_EXCEL_PORT = 8092;
    public static final int TASK_API_PORT = 8093;
    /** The key the task API accepts, as remote config's "public_key" gives it. */
    public static final String PUBLIC_KEY = "local-public-key";
    private static final String HOST = "127.0.0.1";
    private static final char[] STORE_PASSWORD = "local-stand-in".toCharArray();

    private static boolean started;
    private static File workDir;
    private static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "converter-stub");
        thread.setDaemon(true);
        return thread;
    });
    /** Uploads and results by id. */
    private static final Map<String, File> files = new ConcurrentHashMap<>();
    private static final Map<String, String> outputFormats = new ConcurrentHashMap<>();
    private static final Map<String, Future<File>> jobs = new ConcurrentHashMap<>();
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();

    private ConverterServers() {
    }

    /** Starts the three services once per JVM. */
    public static synchronized void start() {
        ClassLoader system = ClassLoader.getSystemClassLoader();
        if (ConverterServers.class.getClassLoader() != system) {
            try {
                system.loadClass(ConverterServers.class.getName()).getMethod("start").invoke(null);
                return;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        if (started) return;
        // POI logs through Log4j's API, which warns that it has no logging back end: that is meant.
        if (System.getProperty("org.apache.logging.log4j.simplelog.StatusLogger.level") == null) {
            System.setProperty("org.apache.logging.log4j.simplelog.StatusLogger.level", "OFF");
        }
        try {
            workDir = Files.createTempDirectory("converter-stubs").toFile();
            Runtime.getRuntime().addShutdownHook(new Thread(() -> delete(workDir)));
            HttpServer convert = HttpServer.create(new InetSocketAddress(HOST, CONVERT_PORT), 0);
            convert.createContext("/", guarded(ConverterServers::convertService));
            HttpServer excel = HttpServer.create(new InetSocketAddress(HOST, PDF_TO_EXCEL_PORT), 0);
            excel.createContext("/", guarded(ConverterServers::pdfToExcelService));
            HttpsServer task = HttpsServer.create(new InetSocketAddress(HOST, TASK_API_PORT), 0);
            task.setHttpsConfigurator(new HttpsConfigurator(withoutConscrypt(ConverterServers::tlsContext)));
            task.createContext("/v1/", guarded(ConverterServers::taskService));
            for (HttpServer server : new HttpServer[]{convert, excel, task}) {
                server.setExecutor(executor);
                server.start();
            }
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot start the converter stand-ins", e);
        }
    }

    // ---- 8091: office to PDF ----

    private static void convertService(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange);
        if (path.equals("/upload")) {
            Map<String, Part> form = multipart(exchange);
            Part file = fileOf(form);
            if (file == null) {
                send(exchange, 400, "text/plain", "no file");
                return;
            }
            String id = store(file);
            Part output = form.get("output_format");
            outputFormats.put(id, output == null ? "pdf" : output.text());
            send(exchange, 200, "text/plain", "file=" + id);
        } else if (path.equals("/convert")) {
            String id = query.get("file");
            if (id == null || !files.containsKey(id)) {
                send(exchange, 404, "text/html", "<html><body>Unknown file</body></html>");
                return;
            }
            String docId = UUID.randomUUID().toString().replace("-", "");
            jobs.put(docId, executor.submit(() -> convert(files.get(id), outputFormats.getOrDefault(id, "pdf"))));
            send(exchange, 200, "text/html", "<html><body><form action=\"/status\"><input type=\"hidden\" id=\"docid\" name=\"docid\" value=\""
                    + docId + "\"></form></body></html>");
        } else if (path.equals("/status")) {
            Future<File> job = jobs.get(query.getOrDefault("docid", ""));
            if (job == null) {
                send(exchange, 404, "text/plain", "unknown");
                return;
            }
            File result = await(job, 30);
            send(exchange, 200, "text/plain", result != null ? "done" : job.isDone() ? "error" : "processing");
        } else if (path.equals("/result")) {
            String docId = query.getOrDefault("docid", "");
            File result = jobs.containsKey(docId) ? await(jobs.get(docId), 30) : null;
            if (result == null) {
                send(exchange, 404, "text/html", "<html><body>No result</body></html>");
                return;
            }
            files.put(docId, result);
            send(exchange, 200, "text/html", "<html><body><a class=\"file_link\" href=\"/download/" + docId + "/" + result.getName() + "\">"
                    + result.getName() + "</a></body></html>");
        } else if (path.startsWith("/download/")) {
            sendFile(exchange, files.get(path.split("/")[2]));
        } else {
            send(exchange, 404, "text/plain", "not found");
        }
    }

    // ---- 8092: PDF to Excel ----

    private static void pdfToExcelService(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange);
        if (path.equals("/upload")) {
            Part file = fileOf(multipart(exchange));
            if (file == null) {
                send(exchange, 200, "application/json", "{\"status\":\"0\",\"message\":\"no file\"}");
                return;
            }
            String id = store(file);
            jobs.put(id, executor.submit(() -> convert(files.get(id), "xlsx")));
            send(exchange, 200, "application/json", "{\"status\":\"1\",\"jobId\":\"" + id + "\"}");
        } else if (path.equals("/status")) {
            Future<File> job = jobs.get(query.getOrDefault("jobId", ""));
            if (job == null) {
                send(exchange, 200, "application/json", "{\"status\":\"unknown\"}");
                return;
            }
            File result = await(job, 2);
            String id = query.get("jobId");
            if (result != null) {
                files.put(id, result);
                send(exchange, 200, "application/json", "{\"status\":\"converted\",\"download_url\":\"download?jobId=" + id + "\"}");
            } else {
                send(exchange, 200, "application/json", job.isDone() ? "{\"status\":\"failed\"}" : "{\"status\":\"converting\"}");
            }
        } else if (path.equals("/download")) {
            sendFile(exchange, files.get(query.getOrDefault("jobId", "")));
        } else {
            send(exchange, 404, "text/plain", "not found");
        }
    }

    // ---- 8093: the task API (https) ----

    private static void taskService(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/v1/auth")) {
            Part key = multipart(exchange).get("public_key");
            if (key == null || !PUBLIC_KEY.equals(key.text())) {
                send(exchange, 401, "application/json", "{\"error\":{\"message\":\"Unauthorized\"}}");
                return;
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, token);
            send(exchange, 200, "application/json", "{\"token\":\"" + token + "\"}");
            return;
        }
        if (path.startsWith("/v1/download/")) {
            sendFile(exchange, files.get(path.substring("/v1/download/".length())));
            return;
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !tokens.containsKey(authorization.replaceFirst("^Bearer ", ""))) {
            send(exchange, 401, "application/json", "{\"error\":{\"message\":\"Unauthorized\"}}");
            return;
        }
        if (path.startsWith("/v1/start/")) {
            String task = UUID.randomUUID().toString().replace("-", "");
            send(exchange, 200, "application/json", "{\"server\":\"" + HOST + ":" + TASK_API_PORT + "\",\"task\":\"" + task + "\"}");
        } else if (path.equals("/v1/upload")) {
            Map<String, Part> form = multipart(exchange);
            Part file = fileOf(form);
            if (file == null || form.get("task") == null) {
                send(exchange, 400, "application/json", "{\"error\":{\"message\":\"No file\"}}");
                return;
            }
            send(exchange, 200, "application/json", "{\"server_filename\":\"" + store(file) + "\"}");
        } else if (path.equals("/v1/process")) {
            JsonObject request = new JsonParser().parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
            String task = request.get("task").getAsString();
            String tool = request.get("tool").getAsString();
            String format = tool.equals("pdfjpg") ? "jpg" : request.has("convert_to") ? request.get("convert_to").getAsString() : "pdf";
            JsonArray list = request.getAsJsonArray("files");
            if (list == null || list.size() == 0) {
                send(exchange, 400, "application/json", "{\"error\":{\"message\":\"No files\"}}");
                return;
            }
            JsonElement first = list.get(0);
            File input = files.get(first.getAsJsonObject().get("server_filename").getAsString());
            File result;
            try {
                result = convert(input, format);
            } catch (IOException e) {
                send(exchange, 400, "application/json", "{\"error\":{\"message\":" + new com.google.gson.JsonPrimitive(String.valueOf(e.getMessage())) + "}}");
                return;
            }
            files.put(task, result);
            send(exchange, 200, "application/json", "{\"download_filename\":\"" + result.getName() + "\",\"filesize\":" + result.length()
                    + ",\"output_filenumber\":1,\"status\":\"TaskSuccess\"}");
        } else {
            send(exchange, 404, "application/json", "{\"error\":{\"message\":\"Not found\"}}");
        }
    }

    // ---- shared ----

    private static File convert(File input, String format) throws IOException {
        String name = input.getName().replaceFirst("\\.[^.]*$", "");
        String extension = format.equals("jpg") ? "zip" : format;
        File output = new File(input.getParentFile(), name + "." + extension);
        DocumentConverter.convert(input, format, output);
        return output;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }

    private static File await(Future<File> job, int seconds) {
        try {
            return job.get(seconds, TimeUnit.SECONDS);
        } catch (Exception e) {
            return null;
        }
    }

    /** Keeps an uploaded file under its own folder with its own name; returns its id. */
    private static String store(Part part) throws IOException {
        String id = UUID.randomUUID().toString().replace("-", "");
        File folder = new File(workDir, id);
        folder.mkdirs();
        String name = new File(part.fileName.isEmpty() ? "upload" : part.fileName).getName();
        File file = new File(folder, name);
        Files.write(file.toPath(), part.data);
        files.put(id, file);
        return id;
    }

    private static Part fileOf(Map<String, Part> form) {
        for (Part part : form.values()) {
            if (part.fileName != null) return part;
        }
        return null;
    }

    private interface Handler {
        void handle(HttpExchange exchange) throws IOException;
    }

    private static HttpHandler guarded(Handler handler) {
        return exchange -> {
            try {
                handler.handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e));
            } finally {
                exchange.close();
            }
        };
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    private static void sendFile(HttpExchange exchange, File file) throws IOException {
        if (file == null || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + file.getName() + "\"");
        exchange.sendResponseHeaders(200, file.length());
        try (InputStream in = new FileInputStream(file)) {
            in.transferTo(exchange.getResponseBody());
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> values = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return values;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** One field of a multipart form; fileName is null for a plain field. */
    private static final class Part {
        String fileName;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8).trim();
        }
    }

    /** The fields of a multipart/form-data body by name. */
    private static Map<String, Part> multipart(HttpExchange exchange) throws IOException {
        Map<String, Part> parts = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) return parts;
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        byte[] body = readAll(exchange.getRequestBody());
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headerStart);
            if (next < 0 || headerStart >= body.length) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            Part part = new Part();
            String name = null;
            for (String line : headers.split("\r\n")) {
                if (!line.toLowerCase().startsWith("content-disposition")) continue;
                name = attribute(line, "name");
                part.fileName = attribute(line, "filename");
            }
            int dataEnd = next - 2;
            part.data = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, dataEnd));
            if (name != null) parts.put(name, part);
            start = next;
        }
        return parts;
    }

    private static String attribute(String header, String key) {
        for (String piece : header.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(key + "=")) return piece.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---- TLS ----

    private interface TlsSetup {
        SSLContext make() throws Exception;
    }

    /**
     * Runs the TLS setup with the JDK's own providers: Robolectric puts Conscrypt first among the
     * JVM's security providers, and the JDK's TLS classes, set up once per JVM, can't take its EC
     * parameters. Once set up, they work beside it.
     */
    private static SSLContext withoutConscrypt(TlsSetup setup) throws Exception {
        Provider[] providers = Security.getProviders();
        int position = 0;
        for (int i = 0; i < providers.length; i++) {
            if (providers[i].getName().equals("Conscrypt")) position = i + 1;
        }
        Provider conscrypt = Security.getProvider("Conscrypt");
        if (conscrypt != null) Security.removeProvider("Conscrypt");
        try {
            SSLContext context = setup.make();
            context.createSSLEngine().getSession();
            SSLContext.getDefault().createSSLEngine().getSession();
            return context;
        } finally {
            if (conscrypt != null) Security.insertProviderAt(conscrypt, position);
        }
    }

    /**
     * Makes a key pair and certificate for 127.0.0.1 with the JDK's keytool, sets this JVM to trust
     * it, and returns the server's SSL context.
     */
    private static SSLContext tlsContext() throws Exception {
        File keyStoreFile = new File(workDir, "server.p12");
        String keytool = new File(System.getProperty("java.home"), "bin/keytool").getAbsolutePath();
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "local", "-keyalg", "RSA", "-keysize", "2048",
                "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-validity", "2", "-storetype", "PKCS12",
                "-keystore", keyStoreFile.getAbsolutePath(), "-storepass", new String(STORE_PASSWORD))
                .redirectErrorStream(true).start();
        String log = new String(readAll(process.getInputStream()), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) throw new IOException("keytool failed: " + log);

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, STORE_PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, STORE_PASSWORD);
        SSLContext server = SSLContext.getInstance("TLS");
        server.init(keyManagers.getKeyManagers(), null, null);

        Certificate certificate = keyStore.getCertificate("local");
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, STORE_PASSWORD);
        trust.setCertificateEntry("local-stand-in", certificate);
        File trustFile = new File(workDir, "trust.p12");
        try (OutputStream out = new FileOutputStream(trustFile)) {
            trust.store(out, STORE_PASSWORD);
        }
        System.setProperty("javax.net.ssl.trustStore", trustFile.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(STORE_PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(trust);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, trustManagers.getTrustManagers(), null);
        SSLContext.setDefault(client);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        return server;
    }
}
