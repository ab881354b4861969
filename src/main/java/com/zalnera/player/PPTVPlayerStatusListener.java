package com.zalnera.player;

import com.zalnera.videoplayer.BasePlayerStatusListener;

/**
 * 宿主实现的播放状态监听
 */
public interface PPTVPlayerStatusListener extends BasePlayerStatusListener {
}
