/*
 * Builds the Retrofit proxy for ApiStores. The constructor puts an OkHttp client, the package's
 * Gson converter factory and an RxJava 2 call adapter onto the base URL, then creates the proxy
 * that callers reach through getApiStores(). Because validateEagerly is on, every ApiStores method
 * is checked when create runs, so a bad interface declaration fails in the constructor rather than
 * on first use.
 */
package norrarel.xiaoyu.router.common.network;

import android.annotation.SuppressLint;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.IOException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import norrarel.xiaoyu.router.common.network.MyConverter.BaseConverterFactory;

public class RetrofitClient {

    /**
     * Read from the api.url system property, falling back to the built-in host. Retrofit rejects a
     * base URL whose path does not end in a slash. This is a mutable static, so it must be set
     * before a RetrofitClient is constructed.
     */
    public static String URL = System.getProperty("api.url", "https://m-api.app.example/");

    final ApiStores mApiStores;
    public ApiStores getApiStores() {
        return mApiStores;
    }

    RetrofitClient() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .validateEagerly(true)
                .client(getOkHttpClient())
                .addConverterFactory(BaseConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        mApiStores = retrofit.create(ApiStores.class);
    }

    @SuppressLint("MissingPermission")
    private OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Rebuilds each request without changes and forwards it, so requests and responses pass
        // through as they are.
        Interceptor headerInterceptor = new Interceptor() {

            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request()
                        .newBuilder()
                        .build();
                Response response = chain.proceed(request);
                return response;
            }
        };

        try {

            final TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String authType)
                        throws CertificateException {
                }

                public void checkServerTrusted(X509Certificate[] chain, String authType)
                        throws CertificateException {
                }

                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[] {};
                }
            } };

            // Install the all-trusting trust manager
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new SecureRandom());

            final javax.net.ssl.SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            final HostnameVerifier hostnameVerifier = new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    return true;
                }
            };
        } catch (Exception e1) {
            throw new RuntimeException(e1);
        }

        builder.addInterceptor(headerInterceptor);
        // The connect, read and write timeouts are each 15 * 1000 ms, that is 15 seconds.
        // retryOnConnectionFailure lets OkHttp retry a request after certain connection failures.
        builder.connectTimeout(15 * 1000, TimeUnit.MILLISECONDS);
        builder.readTimeout(15 * 1000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(15 * 1000, TimeUnit.MILLISECONDS);
        builder.retryOnConnectionFailure(true);
        return builder.build();
    }
}
