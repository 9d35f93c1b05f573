/*
 * Statistics events. reportCustomEvent builds the request and JSON body on the caller's thread,
 * then hands the send to SDKTaskManager's single worker, so events go out one at a time in report
 * order. send opens an HttpURLConnection with the request's method and headers, writes the UTF-8
 * body, gzipped when the request is marked compressed, and only logs an answer other than 200.
 */
package com.android.sns.sdk.base.net;

import android.content.Context;
import android.util.Log;

import com.android.sns.sdk.AssetProperties;
import com.android.sns.sdk.HttpRequest;
import com.android.sns.sdk.base.task.SDKTaskManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * Statistics events: each one is POSTed as gzipped JSON
 * {"key","value","pkg","time"} to the "report_url" of assets/cfg, on the SDK's worker thread.
 * A failed send is logged and dropped.
 */
public final class ProgressReport {

    private static final String TAG = "ProgressReport";
    private static final String KEY_NEW_POINT = "new_point";

    private ProgressReport() {
    }

    public static void reportCustomEvent(Context context, String key, String value) {
        // The URL is read from the asset config on each call; the request is final so the worker's
        // Runnable can capture it.
        final HttpRequest request = new HttpRequest(AssetProperties.getDefault().getValue("report_url"), HttpRequest.METHOD_POST);
        request.setCompressed(true);
        JSONObject body = new JSONObject();
        try {
            body.put("key", key);
            body.put("value", value);
            body.put("pkg", context.getPackageName());
            // Stamped with the device's wall-clock milliseconds when reported, not when the worker
            // sends it.
            body.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            Log.w(TAG, "event " + key + " dropped: " + e);
            // Returning here means nothing is scheduled when the body cannot be built.
            return;
        }
        request.setBody(body.toString());
        SDKTaskManager.getInstance().executeWorkTask(new Runnable() {
            @Override
            public void run() {
                send(request);
            }
        });
    }

    public static void reportCustomEventNewPoint(Context context, String point) {
        reportCustomEvent(context, KEY_NEW_POINT, point);
    }

    private static void send(HttpRequest request) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            conn.setRequestMethod(request.getMethod());
            // Ten-second connect and read limits bound how long one dead request holds the single
            // worker thread, which every later event and work task waits behind.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] data = request.getBody().getBytes(StandardCharsets.UTF_8);
            if (request.isCompressed()) {
                data = gzip(data);
            }
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            out.write(data);
            out.close();
            // Reading the status code completes the exchange; the answer's body is never read.
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "report answered " + code);
            }
        } catch (Exception e) {
            // Any failure, from a malformed URL to a timeout, ends here; the event is not retried.
            Log.w(TAG, "report failed: " + e);
        } finally {
            if (conn != null) {
                // Runs on success and failure alike and releases the connection even if the output
                // stream was left open by a failed write.
                conn.disconnect();
            }
        }
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream out = new GZIPOutputStream(bytes);
        out.write(data);
        // close writes the gzip trailer; calling toByteArray before it would give a truncated
        // stream.
        out.close();
        return bytes.toByteArray();
    }
}
