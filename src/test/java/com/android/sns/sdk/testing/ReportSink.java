package com.android.sns.sdk.testing;

import com.android.sns.sdk.base.task.SDKTaskManager;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

/**
 * Test helper: a statistics server on this machine, at the report_url of assets/cfg, that keeps
 * every event ProgressReport sends; and a way to wait for the SDK's worker thread.
 */
public final class ReportSink {

    private static final List<String> EVENTS = new CopyOnWriteArrayList<>();
    private static HttpServer server;

    private ReportSink() {
    }

    /**
     * Starts the server once per test run and forgets the events received so far.
     */
    public static synchronized void reset() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18723), 0);
            server.createContext("/report", exchange -> {
                try (InputStream in = "gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))
                        ? new GZIPInputStream(exchange.getRequestBody()) : exchange.getRequestBody()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    in.transferTo(body);
                    JSONObject event = new JSONObject(body.toString("UTF-8"));
                    EVENTS.add(event.getString("key") + "=" + event.optString("value"));
                } catch (Exception e) {
                    EVENTS.add("bad request: " + e);
                }
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            });
            server.start();
        }
        EVENTS.clear();
    }

    /**
     * Waits up to five seconds for an event "key=value" and answers whether it came.
     */
    public static boolean received(String event) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            flushWorker();
            if (EVENTS.contains(event)) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /**
     * The events received so far, each as "key=value".
     */
    public static List<String> events() throws InterruptedException {
        flushWorker();
        return EVENTS;
    }

    /**
     * Returns once the SDK's worker has run everything handed to it before this call.
     */
    public static void flushWorker() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        SDKTaskManager.getInstance().executeWorkTask(done::countDown);
        done.await(5, TimeUnit.SECONDS);
    }
}
