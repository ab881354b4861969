/*
 * Builds signed request parameters and turns maps and second counts into text. The two Sercet
 * methods add identity and time fields, sort everything in a TreeMap ordered by MapKeyComparator
 * and sign it with their own secret. Most other methods delegate to CommonUtils, DateUtils or
 * SignUtils.
 */
package norrarel.xiaoyu.router.common.utils;

import com.google.gson.Gson;
import com.selmedex.nativesdk.util.SignUtils;

import java.util.Map;
import java.util.TreeMap;

import norrarel.xiaoyu.router.MainApplication;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 请求参数与文本工具
 */
public class StringToolKit {
    /**
     * 签名密钥，服务端用同一个值校验
     */
    private static final String SIGN_SECRET = "YOUR_SIGN_SECRET";
    private static final String XY_SIGN_SECRET = "YOUR_XY_SIGN_SECRET";

    public static String dealNullOrEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * 加入登录身份 uid、token 和时间戳 t，再按 key 排序计算签名 sign
     */
    public static Map<String, Object> MapSercet(Map<String, Object> map) {
        // The caller's map is copied and never changed; any uid, token, t or sign entries it has
        // are overwritten below.
        Map<String, Object> params = new TreeMap<>(new MapKeyComparator());
        params.putAll(map);
        params.put("uid", MainApplication.getUid());
        params.put("token", MainApplication.getToken());
        // t is the current time in whole seconds, stored as a string.
        params.put("t", String.valueOf(System.currentTimeMillis() / 1000));
        // sign is computed before it is put into the map, so it is not part of its own input.
        params.put("sign", sign(params, SIGN_SECRET));
        return params;
    }

    /**
     * 广告交换平台的参数签名
     */
    public static Map<String, Object> XYMapSercet(Map<String, Object> map) {
        Map<String, Object> params = new TreeMap<>(new MapKeyComparator());
        params.putAll(map);
        // Unlike MapSercet, this adds no token.
        params.put("uid", MainApplication.getUid());
        params.put("t", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("sign", sign(params, XY_SIGN_SECRET));
        return params;
    }

    /**
     * md5 of the sorted "key=value&" pairs of the plain values (text, numbers, booleans) followed
     * by the secret; nested objects and arrays are not signed.
     */
    private static String sign(Map<String, Object> sortedParams, String secret) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : sortedParams.entrySet()) {
            Object value = entry.getValue();
            // instanceof is false for null, so entries with null values are left out of the signed
            // string as well.
            if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean) {
                builder.append(entry.getKey()).append('=').append(value).append('&');
            }
        }
        // With keys ordered a then t, {a=1, t=100} gives "a=1&t=100&" followed directly by the
        // secret, and that string is hashed.
        return md5(builder.append(secret).toString());
    }

    public static RequestBody map2RequestBody(Map<String, Object> params) {
        return CommonUtils.map2RequestBody(params);
    }

    /**
     * Gson 序列化，参数里可以放 bean 列表
     */
    public static RequestBody map2RequestBody2(Map<String, Object> params) {
        // A new Gson serializes the whole map as one JSON object, so nested beans and lists come
        // out as nested JSON.
        return RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(params));
    }

    public static String md5(String s) {
        return SignUtils.md5(s);
    }

    /**
     * 秒级时间戳：刚刚、N分钟前、今天 HH:mm...
     */
    public static String formatTime(String secs) {
        return DateUtils.formatTime(secs);
    }

    public static String talkformatTime(String secs) {
        return DateUtils.dayText(secs);
    }

    /**
     * 倒计时 mm:ss
     */
    public static String formatDownTime(long seconds) {
        return DateUtils.countDownType((int) seconds);
    }

    public static String secToMMss2(int seconds) {
        return DateUtils.countDownType(seconds);
    }

    /**
     * N分N秒
     */
    public static String secToMMss(int seconds) {
        // 125 gives "2分5秒".
        return seconds / 60 + "分" + seconds % 60 + "秒";
    }

    /**
     * 向上取整的分钟数：N分钟
     */
    public static String secTomm(int seconds) {
        // Adding 59 rounds up: 61 gives 2, 60 gives 1 and 0 gives 0.
        return (seconds + 59) / 60 + "分钟";
    }
}
