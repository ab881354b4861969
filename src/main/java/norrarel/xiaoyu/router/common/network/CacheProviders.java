/*
 * Lazily builds one process-wide RxCache proxy for CacheApiStores, persisted as Gson JSON in an
 * app cache directory.
 */
package norrarel.xiaoyu.router.common.network;

import com.blankj.utilcode.util.Utils;

import io.rx_cache2.internal.RxCache;
import io.victoralbertos.jolyglot.GsonSpeaker;

import java.io.File;

public class CacheProviders {
    private static CacheApiStores sCacheApiStores;

    /**
     * Class-level lock, so concurrent first calls build only one proxy.
     */
    public synchronized static CacheApiStores getCacheApiStores() {
        if (sCacheApiStores == null) {
            File cacheDir = Utils.getApp().getExternalCacheDir();//非敏数据可使用外部存储的变量
            // External cache is null when external storage is unavailable.
            if (cacheDir == null) {
                cacheDir = Utils.getApp().getCacheDir();
            }

            sCacheApiStores = new RxCache.Builder()
                    .persistence(cacheDir, new GsonSpeaker())
                    .using(CacheApiStores.class);
        }
        return sCacheApiStores;
    }
}
