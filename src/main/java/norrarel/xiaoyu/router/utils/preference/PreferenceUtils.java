/*
 * refresh has an empty body, so it can be called at any time with no precondition.
 */
package norrarel.xiaoyu.router.utils.preference;

/**
 * 页面回到前台时刷新偏好设置；设置都直接读写 SharedPreferences（SpUtils/PrefUtil），没有要刷新的缓存
 */
public class PreferenceUtils {
    public static void refresh() {
    }
}
