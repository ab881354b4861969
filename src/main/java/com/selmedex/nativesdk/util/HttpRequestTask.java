/*
 * Runs one HTTP or HTTPS request off the main thread and gives the response text to an
 * IHttpCallback on the main thread. AsyncTask calls doInBackground, which runs request with the
 * URL passed to execute. onPostExecute then passes the string through deliverResult to the
 * callback. Method, scheme and body are fixed by the constructor, and a POST sends the body as
 * UTF-8 with a JSON content type. The HTTPS path attaches the shared verifier to each connection
 * and also replaces the process-wide default socket factory.
 */
package com.selmedex.nativesdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.selmedex.nativesdk.common.listener.IHttpCallback;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

@SuppressLint("NewApi")
class HttpRequestTask extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... strings) {
        return request(strings);
    }

    @Override
    protected void onPostExecute(String result) {
        deliverResult(result);
    }

    static TrustManager[] trustManagers = new TrustManager[]{
            new HttpTrustManager()
    };

    /**
     * One verifier instance is shared by all tasks and is installed on each connection rather than
     * globally.
     */
    static HostnameVerifier hostnameVerifier = new HttpHostnameVerifier();

    /**
     * The null arguments give the platform's default key and trust managers. The factory becomes
     * the default for every HttpsURLConnection in the process, not only this task. On failure the
     * exception is printed and the previous default stays.
     */
    private static void useDefaultSslContext() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private IHttpCallback callback = null;
    private HttpConstants.HttpMethod method = HttpConstants.HttpMethod.GET;
    private HttpConstants.HttpScheme protocol = HttpConstants.HttpScheme.HTTP;
    private Activity activity;
    /**
     * Both values are in milliseconds: 60 seconds to connect and 60 seconds between reads.
     */
    private final int connectTimeout = 60000;
    private final int readTimeout = 60000;

    private String body = "";

    /**
     * body is written only when method is POST; for GET it is kept but never sent.
     */
    public HttpRequestTask(Activity activity, IHttpCallback callback, HttpConstants.HttpMethod method, HttpConstants.HttpScheme protocol, String body) {
        this.activity = activity;
        this.callback = callback;
        this.method = method;
        this.body = body;
        this.protocol = protocol;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Only the first argument is used, as the URL. It returns null when there are no arguments,
     * and the text of an HTTP 200 response with one "\n" after each line. For every other status
     * or any exception it returns the empty string.
     */
    protected String request(String... paramArray) {
        if (paramArray == null || paramArray.length == 0) {
            return null;
        }

        HttpURLConnection conn = null;
        String lines = "";

        BufferedReader reader = null;
        try {
            final URL url = new URL(paramArray[0]);

            Log.d("ok", "url to server: " + url);
            // If protocol matches neither case, conn stays null, the next call throws, and the
            // catch below makes the result "".
            switch (protocol) {
                case HTTP:
                    conn = (HttpURLConnection) url.openConnection();
                    break;
                case HTTPS:
                    // This runs before openConnection because a new HttpsURLConnection takes the
                    // default factory when it is created. An http URL under the HTTPS scheme fails
                    // the cast and ends in the catch.
                    useDefaultSslContext();
                    conn = (HttpsURLConnection) url.openConnection();
                    ((HttpsURLConnection) conn).setHostnameVerifier(hostnameVerifier);
                    break;
            }
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setDoInput(true);
            conn.setDoOutput(method == HttpConstants.HttpMethod.POST);
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);

            // These headers must be set before the POST branch, because getOutputStream starts the
            // request and later header changes are rejected.
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "application/json");

            switch (method) {
                case POST:
                    conn.setRequestMethod("POST");
                    DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                    dos.write(body.getBytes("utf-8"));
                    dos.flush();
                    dos.close();
                    break;
                case GET:
                    conn.setRequestMethod("GET");
                    break;
                default:
                    break;
            }

            // For POST the connection was already opened by getOutputStream, so this call has no
            // further effect there.
            conn.connect();

            final int responseCode = conn.getResponseCode();
            // Any other code, including other 2xx codes such as 201, leaves lines as the empty
            // string.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream in = conn.getInputStream();
                // InputStreamReader without a charset decodes with the platform default charset,
                // not the charset named in the request header.
                reader = new BufferedReader(new InputStreamReader(in));
                String line = "";
                while ((line = reader.readLine()) != null) {
                    // readLine strips "\n", "\r" or "\r\n", so a body "a\r\nb" becomes "a\nb\n".
                    lines += line + "\n";
                }
                reader.close();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // disconnect runs on every path: success, a non-200 status or an exception.
            if (conn != null) {
                conn.disconnect();
            }
        }

        return lines;
    }

    /**
     * Runs on the main thread. callback is called without a null check, so it must be set, and it
     * receives null, "" or the body exactly as request returned it.
     */
    protected void deliverResult(String result) {
        super.onPostExecute(result);
        callback.onResponse(result);
    }
}
