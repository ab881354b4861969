/*
 * Passes all three trust checks to HttpTrustManager.platform(), so both request paths accept the
 * same certificates from the system trust store.
 */
package com.selmedex.nativesdk.util;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Checks certificates with the platform's default trust manager, as LegacyHttpHostnameVerifier
 * does for host names.
 */
final class LegacyHttpTrustManager implements X509TrustManager {
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        HttpTrustManager.platform().checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Each call builds a new platform manager, and its exceptions propagate unchanged.
        HttpTrustManager.platform().checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return HttpTrustManager.platform().getAcceptedIssuers();
    }
}
