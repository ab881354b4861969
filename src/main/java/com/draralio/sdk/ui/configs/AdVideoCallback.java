/*
 * Callbacks for a video ad's playback milestones, each naming the AdEntity concerned; an error
 * also carries a code.
 */
package com.draralio.sdk.ui.configs;

import com.draralio.sdk.ui.ad.entity.AdEntity;

/**
 * 小视频流里视频广告的播放状态
 */
public interface AdVideoCallback {
    void onVideoAdStartPlay(AdEntity entity);

    void onVideoAdPaused(AdEntity entity);

    void onVideoAdContinuePlay(AdEntity entity);

    void onVideoLoad(AdEntity entity);

    void onVideoError(int code, AdEntity entity);
}
