/*
 * Runnable that sends one GET to domain plus "/close" and logs the body. The body is logged as
 * null when the request fails or the status is not 200, and run blocks for as long as the request
 * takes.
 */
package com.zalnera.videoplayer;

import com.zalnera.videoplayer.utils.HttpUtils;
import com.zalnera.videoplayer.utils.LogUtils;

/**
 * 通知 P2P 引擎（domain 为 http://主机:端口）关闭 m3u8 连接
 */
public class M3u8CloseTask implements Runnable {
    private final String domain;

    public M3u8CloseTask(String domain) {
        this.domain = domain;
    }

    @Override
    public void run() {
        LogUtils.debug("close m3u8: " + HttpUtils.httpGet(domain + "/close", null));
    }
}
