/*
 * The host implements this; the little-video page calls it with its current MediaInfo.
 */
package com.draralio.sdk.ui.configs;

import com.draralio.sdk.entity.MediaInfo;

/**
 * 宿主处理视频分享
 */
public interface ShareCallback {
    void onShare(MediaInfo info);
}
