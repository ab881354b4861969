// Stand-in for the pangle ad SDK: a feed ad (the stand-in never fills one).
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface TTFeedAd extends TTNativeAd {
    int getImageMode();

    View getAdView();

    List<TTImage> getImageList();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                    AdInteractionListener listener);

    String getTitle();

    String getSource();

    int getInteractionType();

    DownloadStatusController getDownloadStatusController();

    void setDownloadListener(TTAppDownloadListener listener);
}
