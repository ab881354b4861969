/*
 * Holds one lazily built Retrofit ApiService for the old interface, tied to the public static
 * baseUrl. getApiService rebuilds the service whenever baseUrl differs from the URL the cached
 * service was built with, so assigning baseUrl takes effect on the next call. The method is
 * synchronized, so concurrent callers do not build the service twice.
 */
package norrarel.xiaoyu.router.http.retrofit;

import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 旧版接口：baseUrl 可由设置 old.api.url 指定；改了 baseUrl 后下一次 getApiService 按新地址创建
 */
public class ApiConfig {
    /**
     * Read once when the class loads, from the old.api.url system property or the fallback.
     */
    public static String baseUrl = System.getProperty("old.api.url", "http://api.app.example/");

    private static final ApiConfig instance = new ApiConfig();
    private ApiService apiService;
    private String serviceUrl;

    public static ApiConfig getInstance() {
        return instance;
    }

    public synchronized ApiService getApiService() {
        if (apiService == null || !baseUrl.equals(serviceUrl)) {
            serviceUrl = baseUrl;
            apiService = new Retrofit.Builder()
                    .baseUrl(serviceUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }
}
