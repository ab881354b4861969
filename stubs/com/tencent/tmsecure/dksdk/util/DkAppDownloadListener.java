// Stand-in for the tencent tmsecure ad SDK: the listener for played videos and app ads.
package com.tencent.tmsecure.dksdk.util;

public interface DkAppDownloadListener {
    void onPlayed(String posId, boolean isComplete, int playStartTime, String vPlayId);

    void onAdClick(String posId, String vPlayId);

    void onDownloadFinished(String posId, String vPlayId);

    void onInstalled(String posId, String vPlayId);
}
