/*
 * Read-only ad fields: image and title for display, and url for the landing page opened on tap.
 */
package com.draralio.sdk.ui.ad.entity;

/**
 * 一条信息流广告：pos 为它在列表里的位置
 */
public class AdEntity {
    private int pos;
    private String title;
    private String image;
    private String url;

    public int getPos() {
        return pos;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
