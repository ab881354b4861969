/*
 * Holds a splash ad's image address and the link opened on tap, through plain getters and setters.
 */
package com.selmedex.nativesdk.common.bean;

/**
 * 开屏广告: 图片地址和点击后打开的链接, 缓存在 SharedPrefsUtils 中.
 */
public class OpenScreenBean {
    private String imgUrl;
    private String linkUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
