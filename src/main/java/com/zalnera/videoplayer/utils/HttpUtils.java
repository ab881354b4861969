/*
 * Blocking GET over HttpURLConnection that sets connect and read timeouts, copies any headers and
 * reads the whole body into memory as UTF-8. Every failure is logged and turned into null. The
 * connection is disconnected in finally on every path.
 */
package com.zalnera.videoplayer.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpUtils {
    /**
     * The two limits apply separately, so a connect followed by a slow read can take longer than
     * 10 s in total.
     */
    private static final int DEFAULT_TIMEOUT_MS = 10 * 1000;

    public static String httpGet(String url, Map<String, String> headers) {
        return httpGet(url, headers, DEFAULT_TIMEOUT_MS);
    }

    /**
     * GET url，返回应答正文；连不上、超时或应答不是 200 时为 null
     */
    public static String httpGet(String url, Map<String, String> headers, int timeoutMs) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Any other code, even 201 or 204, returns null without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies 4096-byte chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            LogUtils.error("httpGet " + url + " failed: " + e);
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
