// Stand-in for umeng share's PlatformConfig: keeps the platform keys it is given.
package com.umeng.socialize;

public class PlatformConfig {

    public static String weixinAppId;
    public static String weixinAppSecret;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }
}
