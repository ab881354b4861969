/*
 * Process-wide holder for little-video settings: it hands out a new item view holder on each call
 * and stores the host's AdVideoCallback.
 */
package com.draralio.sdk.ui.configs;

import com.draralio.sdk.ui.littlevideo.LittleVideoViewHolder;

/**
 * 小视频流的配置
 */
public class LittleVideoConfig {
    private static final LittleVideoConfig instance = new LittleVideoConfig();
    private AdVideoCallback adVideoCallback;

    public static LittleVideoConfig getInstance() {
        return instance;
    }

    /**
     * 小视频条目的 ViewHolder，每次取一个新的
     */
    public LittleVideoViewHolder getViewHolder() {
        // Because each call builds a new holder, listeners and the layout manager set on one
        // list's holder do not leak into another list.
        return new LittleVideoViewHolder();
    }

    public void setAdVideoCallback(AdVideoCallback callback) {
        this.adVideoCallback = callback;
    }
}
