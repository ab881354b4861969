/*
 * Signs a request parameter map. The parameters are sorted by key, concatenated as key=value with
 * no separators and stripped of backslashes. The token is then split at an offset derived from
 * parameter t, with that string inserted between its halves. The lowercase hex MD5 of the result
 * is added to the sorted copy under key s.
 */
package com.selmedex.nativesdk.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class SignUtils {
    /**
     * 将参数按照key排序后计算签名, 签名放入参数"s"中
     */
    public static Map<String, Object> sign(String token, Map<String, Object> params) {
        Map<String, Object> sortParams = SignUtils.sortParams(params);
        String paramsUrl = SignUtils.joinParams(sortParams);

        // The regex matches a single backslash, so every backslash is removed before hashing.
        String signString = paramsUrl.replaceAll("\\\\", "");


        // Requires t as a String of digits and a token at least t mod 15 characters long. Example:
        // t of 32 gives index 2, so token abcdef wraps the string as ab, then the string, then
        // cdef.
        int index = Integer.parseInt((String) sortParams.get("t")) % 15;
        StringBuilder sbth = new StringBuilder(token);
        String signToken = sbth.substring(0, index) + signString + sbth.substring(index);
        sortParams.put("s", md5(signToken).toLowerCase());
        return sortParams;
    }

    /**
     * 组合所有参数 key=value, 不带分隔符
     */
    public static String joinParams(Map<String, Object> params) {
        if (params == null || params.isEmpty())
            return null;

        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry == null || entry.getKey() == null)
                continue;
            if (entry.getValue() == null) {
                builder.append(entry.getKey());
                // A null value still contributes its key, so a=1 and b=null join to a=1b=.
                builder.append("=").append("");
            } else {
                builder.append(entry.getKey());
                builder.append("=");
                builder.append(entry.getValue().toString());
            }
        }

        return builder.toString();
    }

    /**
     * 按照key进行排序
     */
    public static Map<String, Object> sortParams(Map<String, Object> params) {
        if (params == null || params.isEmpty())
            return null;

        // The input map is copied, not modified; sign adds s to this returned TreeMap.
        Map<String, Object> result = new TreeMap<>(
                new ParamKeyComparator());

        result.putAll(params);
        return result;
    }

    static class ParamKeyComparator implements Comparator<Object> {

        @Override
        public int compare(Object lhs, Object rhs) {
            String lhsStr = (String) lhs;
            String rhsStr = (String) rhs;
            return compareKeys(lhsStr, rhsStr);
        }

        public int compareKeys(String key1, String key2) {
            // Plain String order, so uppercase keys sort before lowercase ones.
            return key1.compareTo(key2);
        }
    }

    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xff makes the byte unsigned, and the padding keeps two digits per
                // byte, giving 32 hex characters.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
