/*
 * Performs one HTTP or HTTPS request in the background and delivers the response text to an
 * IHttpCallback on the main thread. doInBackground runs request with the URL given to execute, and
 * onPostExecute forwards the result through deliverResult. It follows the same path as
 * HttpRequestTask, with three differences: it holds a Context, uses 15-second timeouts, and sets
 * no Charset or Content-Type header. It also catches only IOException and its subclasses.
 */
package com.selmedex.nativesdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.selmedex.nativesdk.common.listener.IHttpCallback;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

@SuppressLint("NewApi")
class LegacyHttpRequestTask extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... strings) {
        return request(strings);
    }

    @Override
    protected void onPostExecute(String result) {
        deliverResult(result);
    }

    static TrustManager[] trustManagers = new TrustManager[]{
            new LegacyHttpTrustManager()
    };

    /**
     * A single shared instance, attached to each HTTPS connection rather than set as the global
     * default.
     */
    static HostnameVerifier hostnameVerifier = new LegacyHttpHostnameVerifier();

    /**
     * Installs a TLS factory built on the platform's default key and trust managers as the default
     * for every HttpsURLConnection in the process. If this fails, the exception is printed and the
     * earlier default remains.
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
    private LegacyHttpConstants.LegacyHttpMethod method = LegacyHttpConstants.LegacyHttpMethod.GET;
    private LegacyHttpConstants.LegacyHttpScheme protocol = LegacyHttpConstants.LegacyHttpScheme.HTTP;
    private Context context;
    /**
     * Milliseconds: 15 seconds to connect and 15 seconds between reads.
     */
    private final int connectTimeout = 15000;
    private final int readTimeout = 15000;

    private String body = "";

    public LegacyHttpRequestTask(Context context, IHttpCallback callback, LegacyHttpConstants.LegacyHttpMethod method, LegacyHttpConstants.LegacyHttpScheme protocol, String body) {
        this.context = context;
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
     * Only paramArray[0] is read, as the URL. The result is null with no arguments, the body of an
     * HTTP 200 response with "\n" after each line, or "" for any other status or a caught
     * IOException.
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

            Log.e("ok", "url to server: " + url);
            // If protocol matches neither case, conn stays null and the next line throws a
            // NullPointerException. That exception is not among the types caught below, so it
            // leaves request.
            switch (protocol) {
                case HTTP:
                    conn = (HttpURLConnection) url.openConnection();
                    break;
                case HTTPS:
                    // The default factory must be in place before openConnection, because the new
                    // connection copies it at creation. With an http URL, the cast throws a
                    // ClassCastException, which is also not caught here.
                    useDefaultSslContext();
                    conn = (HttpsURLConnection) url.openConnection();
                    ((HttpsURLConnection) conn).setHostnameVerifier(hostnameVerifier);
                    break;
            }
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);

            // No Content-Type or Charset header is set here, so the server sees only the
            // connection's own defaults.
            switch (method) {
                case POST:
                    conn.setRequestMethod("POST");
                    // doOutput must be true before getOutputStream is called, and it is enabled
                    // only on this POST path. A null body would throw on getBytes.
                    conn.setDoOutput(true);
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

            // After a POST, getOutputStream has already connected, so this call adds nothing
            // there.
            conn.connect();

            final int responseCode = conn.getResponseCode();
            // Any status other than 200, such as 201 or 404, leaves lines as "".
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream in = conn.getInputStream();
                // Decoding uses the platform default charset because no charset is passed to the
                // reader.
                reader = new BufferedReader(new InputStreamReader(in));
                String line = "";
                while ((line = reader.readLine()) != null) {
                    // Each line read gets exactly one "\n", so "x\r\ny" becomes "x\ny\n".
                    lines += line + "\n";
                }
                reader.close();
            }

        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        } catch (ProtocolException ex) {
            ex.printStackTrace();
        } catch (MalformedURLException ex2) {
            ex2.printStackTrace();
        } catch (IOException ex3) {
            ex3.printStackTrace();
        } finally {
            // The connection is released on every path out of the try, including exceptions that
            // are not caught.
            if (conn != null) {
                conn.disconnect();
            }
        }


        return lines;
    }

    /**
     * Called on the main thread from onPostExecute. callback is used without a null check, so the
     * constructor must receive a non-null one.
     */
    protected void deliverResult(String result) {
        super.onPostExecute(result);
        callback.onResponse(result);
    }
}
