/*
 * Builds the Retrofit proxy for BXMApiStores. The constructor assembles an OkHttp client with
 * 15-second timeouts and a pass-through interceptor, adds Gson conversion and the RxJava2 call
 * adapter, and keeps the resulting proxy for getApiStores. Only package code can construct it, and
 * BXMHttpManager does so once.
 */
package norrarel.xiaoyu.router.common.network.bxmnetwork;

import android.annotation.SuppressLint;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class BXMRetrofitClient {

    /**
     * Initialized from the bxm.api.url system property, falling back to the built-in host;
     * Retrofit requires this base URL to end with a slash.
     */
    public static String URL = System.getProperty("bxm.api.url", "https://api.bianxianmao.com/");
    final BXMApiStores mApiStores;

    public BXMApiStores getApiStores() {
        return mApiStores;
    }


    BXMRetrofitClient() {
        // validateEagerly makes Retrofit check every BXMApiStores method when create runs, so a
        // malformed annotation fails in this constructor rather than on first use.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .validateEagerly(true)
                .client(getOkHttpClient())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        mApiStores = retrofit.create(BXMApiStores.class);
    }

    @SuppressLint("MissingPermission")
    private OkHttpClient getOkHttpClient(){

        OkHttpClient.Builder mBuilder = new OkHttpClient.Builder();

        mBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // 以重新构建的请求副本继续执行
                Response response = chain.proceed(chain.request().newBuilder().build());
                return response;
            }
        });

        // 15 * 1000L is 15000 ms, so connect, read and write each allow 15 seconds.
        mBuilder.connectTimeout(15 * 1000L, TimeUnit.MILLISECONDS);
        mBuilder.readTimeout(15 * 1000L, TimeUnit.MILLISECONDS);
        mBuilder.writeTimeout(15 * 1000L, TimeUnit.MILLISECONDS);

        mBuilder.retryOnConnectionFailure(true);
        return mBuilder.build();
    }

}
