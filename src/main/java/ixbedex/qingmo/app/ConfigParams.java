/*
 * Plain Serializable holder for an app id, key, secret, URL and scope. The constructors fill a
 * prefix of id, key and secret and leave the rest null, and every field can also be set later
 * through its setter.
 */
package ixbedex.qingmo.app;

import java.io.Serializable;

/**
 * 加载配置参数
 */
public class ConfigParams implements Serializable{
    private String appid;
    private String appkey;
    private String appsecret;
    /**
     * No constructor takes the URL or the scope, so both stay null until their setters are called.
     */
    private String url;
    private String scope;

    public ConfigParams() {
    }

    public ConfigParams(String appid) {
        this.appid = appid;
    }

    public ConfigParams(String appid, String appkey) {
        this.appid = appid;
        this.appkey = appkey;
    }

    public ConfigParams(String appid, String appkey, String appsecret) {
        this.appid = appid;
        this.appkey = appkey;
        this.appsecret = appsecret;
    }

    public String getAppsecret() {
        return appsecret;
    }

    public void setAppsecret(String appsecret) {
        this.appsecret = appsecret;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getScope() {
        return scope;
    }
}
