/*
 * Lazily builds one shared XYApiStores through XYRetrofitClient and hands it to every caller;
 * holding the monitor lock means concurrent first calls create only one instance.
 */
package norrarel.xiaoyu.router.common.network.xynetwork;

public class XYHttpManager {

    static XYApiStores sApiStoresSingleton = null;
    protected static final Object monitor = new Object();

    public static XYApiStores getApiStoresSingleton() {
        synchronized (monitor) {
            if (sApiStoresSingleton == null) {
                sApiStoresSingleton = new XYRetrofitClient().getApiStores();
            }
            return sApiStoresSingleton;
        }
    }
}
