/*
 * Immutable carrier for an event's what code, which PlayerView fills from MediaPlayer.
 */
package com.draralio.sdk.player.entity;

/**
 * 播放器事件的附带数据
 */
public class PlayData {
    private final int what;

    public PlayData(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
