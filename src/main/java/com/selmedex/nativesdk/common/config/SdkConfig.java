/*
 * Mutable static settings shared across the SDK: base URLs, timing values and key names.
 */
package com.selmedex.nativesdk.common.config;

public class SdkConfig {
    public static String apiBaseUrl = "http://api.example/";

    public static String dspBaseUrl = System.getProperty("adsdk.url", "https://ads.example/");

    /**
     * Copied once at class load, so later assignments to dspBaseUrl do not change it.
     */
    public static String debugBaseUrl = dspBaseUrl;

    public static int skipSeconds = 5;

    public static String adPicKey = "bxb_ad_pic";

    public static String tokenKey = "bxb_token";

    public static String urlKey = "bxb_url";

    public static int expireSeconds = 120;

    public static String appKeyName = "bxb_appkey";
}
