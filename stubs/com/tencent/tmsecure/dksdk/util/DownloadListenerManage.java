// Stand-in for the tencent tmsecure ad SDK: holds the listener told about played videos and app ads.
package com.tencent.tmsecure.dksdk.util;

public class DownloadListenerManage {
    private static final DownloadListenerManage INSTANCE = new DownloadListenerManage();
    private volatile DkAppDownloadListener downStateListener;

    public static DownloadListenerManage getInstance() {
        return INSTANCE;
    }

    public void setDownStateListener(DkAppDownloadListener listener) {
        this.downStateListener = listener;
    }

    public DkAppDownloadListener getDownStateListener() {
        return downStateListener;
    }
}
