/*
 * Process-wide static fields describing the current playback, written by the player entry point
 * and read by statistics such as PlayInfoKey.
 */
package com.zalnera.sdk;

/**
 * 当前播放的统计标识，播放统计从这里取
 */
public class BipHelper {
    public static String s_ft;
    /**
     * 合集 id、频道 id：两者都为空时不发播放统计
     */
    public static String s_sid;
    public static String s_cid;
    /**
     * 每次播放一个新的观看 id
     */
    public static String s_vvid;
    public static String s_cataId;
    public static String s_controlmode;
    public static String s_userMode;
    public static String s_userName;
    public static String s_userType;
    public static int stopReason;
    /**
     * Defaults to on-demand, and play resets it to VOD each time.
     */
    public static PlayType s_playType = PlayType.VOD;
}
