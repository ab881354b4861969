/*
 * A mutable set of public fields for one playback's statistics; PlayInfoKey reads play_delay,
 * play_success and playState from it.
 */
package com.zalnera.statistics;

/**
 * 一次播放的统计上下文
 */
public class PPTVContext {
    public String ChannelChineseName;
    public String pvid;
    public String errorcode;
    public String videoSecond;
    public String sectionid;
    public String cdnIp;
    public String realCdnIp;
    public String MP4FileName;
    public String bwtype;
    public String need_pay;
    public String bitrate;
    public String charge;
    public String commonExt;
    /**
     * 1-播放中 2-缓冲中 3-暂停 4-缓冲结束 5-停止或出错 6-进入后台
     */
    public int playState;
    /**
     * 1 成功起播，0 不能播放
     */
    public int play_success;
    /**
     * 观看时长，毫秒
     */
    public int watch_time;
    /**
     * 起播耗时，毫秒
     */
    public long play_delay;
}
