/*
 * Callbacks a statistics implementation receives as the player moves through its stages, from
 * init, which hands over the context and the player, to unit.
 */
package com.zalnera.statistics;

import android.content.Context;

import com.zalnera.videoplayer.PPTVVideoPlayer;

/**
 * 播放器在各个播放阶段通知统计
 */
public interface IPlaybackStatistic {
    void init(Context context, PPTVContext pptvContext, PPTVVideoPlayer player);

    void onBuffer(boolean enable);

    void onError(String errorcode);

    void onPause();

    void onPlay();

    void onPrepared();

    void onSeek(boolean enable);

    void onSetDataSource();

    void onStart();

    void onStop();

    void unit();
}
