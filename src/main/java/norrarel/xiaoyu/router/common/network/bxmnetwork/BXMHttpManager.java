/*
 * Lazily builds one shared BXMApiStores through BXMRetrofitClient and hands it to every caller;
 * holding the monitor lock means concurrent first calls create only one instance.
 */
package norrarel.xiaoyu.router.common.network.bxmnetwork;

public class BXMHttpManager {

    static BXMApiStores sApiStoresSingleton = null;
    protected static final Object monitor = new Object();

    public static BXMApiStores getApiStoresSingleton() {
        synchronized (monitor) {
            if (sApiStoresSingleton == null) {
                sApiStoresSingleton = new BXMRetrofitClient().getApiStores();
            }
            return sApiStoresSingleton;
        }
    }
}
