/*
 * Immutable pair given to startPPTVPlayer, whose seekTime becomes the pending forced seek.
 */
package com.zalnera.videoplayer;

/**
 * 一次播放：播放地址和起播位置（毫秒）
 */
public class PPTVPlayerItem {
    public final String url;
    public final int seekTime;

    public PPTVPlayerItem(String url, int seekTime) {
        this.url = url;
        this.seekTime = seekTime;
    }
}
