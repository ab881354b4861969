/*
 * Hostname verifier for HttpRequestTask's HTTPS connections that defers every check to the default
 * HttpsURLConnection verifier and returns its answer unchanged.
 */
package com.selmedex.nativesdk.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class HttpHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String s, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }
}
