/*
 * Data holder whose nested Download groups four int fields, all 0 until assigned.
 */
package com.zalnera.videoplayer.bean;

/**
 * P2P 引擎报告的下载状态
 */
public class PlayInfo {
    public Download download;

    public static class Download {
        public int speed;
        public int area;
        public int percent;
        public int headpercent;
    }
}
