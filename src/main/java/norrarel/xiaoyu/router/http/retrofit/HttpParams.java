/*
 * Copies the caller's params into a new map, or starts an empty one for null, and adds the stored
 * access_token. The caller's map is never changed, and any access_token it held is overwritten.
 */
package norrarel.xiaoyu.router.http.retrofit;

import java.util.HashMap;
import java.util.Map;

import norrarel.xiaoyu.router.base.AppConfig;
import norrarel.xiaoyu.router.utils.SpUtils;

/**
 * 请求参数：带上登录后保存的 access_token
 */
public class HttpParams {
    public static Map<String, String> build(Map<String, String> params) {
        Map<String, String> map = params == null ? new HashMap<>() : new HashMap<>(params);
        map.put("access_token", SpUtils.getString("access_token", "", AppConfig.getContext()));
        return map;
    }
}
