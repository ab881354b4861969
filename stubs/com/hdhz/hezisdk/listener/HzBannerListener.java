// Stand-in for the hezi ad SDK: the banner listener.
package com.hdhz.hezisdk.listener;

import android.view.View;

public interface HzBannerListener {
    boolean onBannerClick(View view, int position, String mediaName);

    void bannerDataIsEmpty(View view, boolean isEmpty);
}
