package com.zalnera.videoplayer.statistics;

/**
 * 宿主交给播放器的数据采集帮手
 */
public class DACHelper {
}
