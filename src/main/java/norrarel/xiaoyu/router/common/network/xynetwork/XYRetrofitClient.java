/*
 * Builds the Retrofit proxy for XYApiStores. The constructor assembles an OkHttp client with
 * 15-second timeouts and a pass-through interceptor, decodes responses through
 * BaseConverterFactory instead of plain Gson, and adds the RxJava2 call adapter. Only package code
 * can construct it, and XYHttpManager does so once.
 */
package norrarel.xiaoyu.router.common.network.xynetwork;

import android.annotation.SuppressLint;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import norrarel.xiaoyu.router.common.network.MyConverter.BaseConverterFactory;

public class XYRetrofitClient {

    /**
     * Initialized from the xy.api.url system property, falling back to the built-in host; Retrofit
     * requires this base URL to end with a slash.
     */
    public static String URL = System.getProperty("xy.api.url", "https://ads.example/");
    final XYApiStores mApiStores;

    public XYApiStores getApiStores() {
        return mApiStores;
    }


    /**
     * validateEagerly makes Retrofit check every XYApiStores method when create runs, so a
     * malformed annotation fails in this constructor rather than on first use.
     */
    XYRetrofitClient() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .validateEagerly(true)
                .client(getOkHttpClient())
                .addConverterFactory(BaseConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        mApiStores = retrofit.create(XYApiStores.class);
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

        mBuilder.connectTimeout(15 * 1000L, TimeUnit.MILLISECONDS);
        mBuilder.readTimeout(15 * 1000L, TimeUnit.MILLISECONDS);
        mBuilder.writeTimeout(15 * 1000L, TimeUnit.MILLISECONDS);

        // retryOnConnectionFailure lets OkHttp retry a request after certain connection failures
        // before reporting an error to the Observable.
        mBuilder.retryOnConnectionFailure(true);
        return mBuilder.build();
    }

}
