/*
 * Holds one outgoing HTTP request: URL, method, optional body, headers, and compression and
 * download flags. The method is fixed at construction, while the URL, body and headers stay
 * mutable. Whatever executes the request reads these through the getters.
 */
package com.android.sns.sdk;

import android.util.ArrayMap;

import com.android.sns.sdk.base.constants.BaseJniConstants;

/**
 * 请求体的封装
 */

public class HttpRequest {

    /**
     * Method names passed to the constructor. DOWNLOAD sits alongside the real HTTP verbs.
     */
    public final static String METHOD_POST = "POST";
    public final static String METHOD_GET = "GET";
    public final static String METHOD_DOWNLOAD = "DOWNLOAD";
    private boolean download = false;
    //请求地址
    private String url;
    //请求方法
    private final String method;
    //请求参数
    private String body;

    private final String TAG = HttpRequest.class.getSimpleName();

    private boolean compressed = false;
    //请求头
    private ArrayMap<String, String> headers = new ArrayMap<>();

    /**
     * Every request starts with a Content-Encoding header taken from BaseJniConstants.
     */
    public HttpRequest(String url, String method) {
        this.url = url;
        this.method = method;
        headers.put("Content-Encoding", BaseJniConstants.HEADER_CONTENT_ENCODING);
    }


    public boolean isCompressed() {
        return compressed;
    }


    /**
     * Returns the live map rather than a copy, so a caller's changes alter this request's headers.
     */
    public ArrayMap<String, String> getHeaders() {
        return headers;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDownload() {
        return download;
    }


    public String getMethod() {
        return method;
    }

    public void logUrl() {
        String log = String.format("%s url %s", method, url);
    }

    /**
     * Merges the given headers in. Entries with the same key, including Content-Encoding, are
     * overwritten.
     */
    public void addHeaders(ArrayMap<String, String> headers) {
        if (this.headers != null) {
            this.headers.putAll(headers);
        }
    }

    /**
     * Replaces all headers, which also drops the Content-Encoding header set in the constructor
     * unless the given map contains it.
     */
    public void setHeaders(ArrayMap<String, String> headers) {
        if (this.headers != null) {
            this.headers.clear();
            this.headers.putAll(headers);
        }
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }


    public void setDownload(boolean download) {
        this.download = download;
    }
}
