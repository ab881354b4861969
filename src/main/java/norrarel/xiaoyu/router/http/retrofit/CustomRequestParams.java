/*
 * Request parameter set that filters values before storing them in the inherited RequestParams.
 * Every Object value is converted to a string and passes through one emptiness check before it
 * reaches the superclass.
 */
package norrarel.xiaoyu.router.http.retrofit;

import android.text.TextUtils;

import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import norrarel.xiaoyu.router.uifor3version.utils.newsutils.RequestParams;

/**
 * 参数中含有null或""键值对直接忽略不予加入请求参数
 */
public class CustomRequestParams extends RequestParams {
    public CustomRequestParams() {
    }

    public CustomRequestParams(String key, String value) {
        super(key, value);
    }

    /**
     * Takes alternating keys and values; for example {"a", 1, "b", null} stores only a=1. An
     * odd-length array adds nothing, and a null key throws NullPointerException through toString.
     */
    public CustomRequestParams(Object[] keyValues) {
        if (keyValues.length % 2 != 0) {
            return;
        }
        for (int i = 0; i < keyValues.length; i += 2) {
            this.put(keyValues[i].toString(), keyValues[i + 1]);
        }
    }

    @Override
    public void put(String key, String value) {
        if (TextUtils.isEmpty(value))
            return;
        super.put(key, value);
    }

    @Override
    public void put(String key, Object value) {
        if (value == null)
            return;
        // Delegates to the String overload, so an object whose toString is empty is dropped as
        // well.
        put(key, value.toString());
    }

    public List<BasicNameValuePair> getAllParamsToList() {
        return toPairs();
    }

    @Override
    public String toString() {
        return encode();
    }

    /**
     * Returns the inherited urlParams reference itself, so changes made to it change this
     * parameter set.
     */
    public ConcurrentHashMap getParms() {
        return this.urlParams;
    }
}
