package com.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

/** The PRDownloader stand-in fetches over HTTP from a local server, the way DownloadActivity uses it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PRDownloaderTest {

    private HttpServer server;
    private final byte[] body = new byte[300_000];
    private String base;
    private File dir;

    @Before
    public void setUp() throws Exception {
        new Random(7).nextBytes(body);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/out.xlsx", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/files/missing.xlsx", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        Context context = RuntimeEnvironment.getApplication();
        dir = new File(context.getCacheDir(), "converted");
        PRDownloader.initialize(context, PRDownloaderConfig.newBuilder().setDatabaseEnabled(true).build());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void downloadsFileAndReportsProgressOnMainThread() throws Exception {
        AtomicReference<String> outcome = new AtomicReference<>();
        AtomicReference<Progress> last = new AtomicReference<>();
        PRDownloader.download(base + "/files/out.xlsx", dir.getPath(), "out.xlsx").build()
                .setOnProgressListener(progress -> {
                    assertEquals(Looper.getMainLooper(), Looper.myLooper());
                    last.set(progress);
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        outcome.set("complete");
                    }

                    @Override
                    public void onError(Error error) {
                        outcome.set("error " + error);
                    }
                });
        await(outcome);

        assertEquals("complete", outcome.get());
        assertArrayEquals(body, Files.readAllBytes(new File(dir, "out.xlsx").toPath()));
        assertFalse(new File(dir, "out.xlsx.temp").exists());
        assertNotNull(last.get());
        assertEquals(body.length, last.get().totalBytes);
        assertEquals(body.length, last.get().currentBytes);
    }

    @Test
    public void serverErrorEndsInOnErrorWithoutFile() throws Exception {
        AtomicReference<String> outcome = new AtomicReference<>();
        PRDownloader.download(base + "/files/missing.xlsx", dir.getPath(), "missing.xlsx").build()
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        outcome.set("complete");
                    }

                    @Override
                    public void onError(Error error) {
                        outcome.set(error.toString());
                    }
                });
        await(outcome);

        assertEquals("Server error: HTTP 404", outcome.get());
        assertFalse(new File(dir, "missing.xlsx").exists());
    }

    /** Runs the main looper until the listener has answered. */
    private static void await(AtomicReference<String> outcome) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (outcome.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer from the download", outcome.get() != null);
    }
}
