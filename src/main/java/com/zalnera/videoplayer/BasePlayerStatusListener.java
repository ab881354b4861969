/*
 * Callbacks a host implements to follow the player. onStatus receives every value passed to
 * PPTVVideoPlayer.setPlayState.
 */
package com.zalnera.videoplayer;

/**
 * 播放器状态回调，在主线程调用。时间单位为秒
 */
public interface BasePlayerStatusListener {
    void onCompletion();

    void onStoped();

    void onPaused();

    void onStarted();

    /**
     * Both values are truncated from milliseconds and sent once a second while playing.
     */
    void onProgressUpdate(int currentTime, int duration);

    /**
     * 每次状态变化：1 准备中，2 已准备，5 播放完成，6 出错，7 播放中，8 暂停，10 停止
     */
    void onStatus(int playState);
}
