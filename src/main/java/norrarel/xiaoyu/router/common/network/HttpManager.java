/*
 * Holds the one ApiStores proxy shared by the app, created on first use.
 */
package norrarel.xiaoyu.router.common.network;

/**
 * 使用单例处理 API
 */
public class HttpManager {
    static ApiStores sApiStoresSingleton = null;
    protected static final Object monitor = new Object();

    public static ApiStores getApiStoresSingleton() {
        // Check and creation share one lock, so concurrent first callers get the same instance.
        synchronized (monitor) {
            if (sApiStoresSingleton == null) {
                sApiStoresSingleton = new RetrofitClient().getApiStores();
            }
            return sApiStoresSingleton;
        }
    }
}
