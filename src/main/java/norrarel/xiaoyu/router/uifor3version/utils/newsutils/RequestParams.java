/*
 * Collects string parameters and renders them as name-value pairs or as a URL-encoded query string
 * in UTF-8. Entries live in a ConcurrentHashMap, so the output follows the map's iteration order,
 * not the order of insertion. A repeated key keeps only its last value.
 */
package norrarel.xiaoyu.router.uifor3version.utils.newsutils;

import cz.msebera.android.httpclient.client.utils.URLEncodedUtils;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 请求参数：键值对，可转成列表或 url 编码的字符串
 */
public class RequestParams {
    protected final ConcurrentHashMap<String, String> urlParams = new ConcurrentHashMap<>();

    public RequestParams() {
    }

    public RequestParams(String key, String value) {
        put(key, value);
    }

    public void put(String key, String value) {
        // Null keys or values are dropped without error, which also keeps ConcurrentHashMap from
        // throwing on null.
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    /**
     * Non-string values are stored through toString. For example, put("page", 2) stores "2".
     */
    public void put(String key, Object value) {
        if (value != null) {
            put(key, value.toString());
        }
    }

    protected List<BasicNameValuePair> toPairs() {
        List<BasicNameValuePair> pairs = new ArrayList<>();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        return pairs;
    }

    protected String encode() {
        // For example, page=2 and q="a b" give page=2&q=a+b, with the pairs in either order.
        return URLEncodedUtils.format(toPairs(), "UTF-8");
    }
}
