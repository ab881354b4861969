/*
 * Process-wide holder for the player controller style; VideoActivity reads it in onCreate, so a
 * new value only affects playback pages opened afterwards.
 */
package com.draralio.sdk.ui.configs;

/**
 * 视频流的配置
 */
public class FeedConfig {
    private static final FeedConfig instance = new FeedConfig();
    /**
     * Stays 0 until setPlayerStyle is called.
     */
    private int playerStyle;

    public static FeedConfig getInstance() {
        return instance;
    }

    /**
     * 播放器控制样式，见 PlayerView.setControllerStyle
     */
    public void setPlayerStyle(int playerStyle) {
        this.playerStyle = playerStyle;
    }

    public int getPlayerStyle() {
        return playerStyle;
    }
}
