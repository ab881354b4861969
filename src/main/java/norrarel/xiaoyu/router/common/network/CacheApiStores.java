/*
 * Declares no methods; CacheProviders passes it to RxCache to build the cache proxy.
 */
package norrarel.xiaoyu.router.common.network;

public interface CacheApiStores {
}
