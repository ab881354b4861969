// Stand-in for the hezi ad SDK: the banner view; a load answers that there is no banner data.
package com.hdhz.hezisdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.hdhz.hezisdk.bean.HzBannerConfig;
import com.hdhz.hezisdk.listener.HzBannerListener;

public class HzSDKBannerView extends FrameLayout {
    private HzBannerListener bannerListener;

    public HzSDKBannerView(Context context) {
        super(context);
    }

    public HzSDKBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultLoadingBg(int resId) {
        setBackgroundResource(resId);
    }

    public void setBannerListener(HzBannerListener listener) {
        this.bannerListener = listener;
    }

    // The answer comes on the next turn of the main thread, as a request's would.
    public void loadBanner(HzBannerConfig config) {
        post(new Runnable() {
            @Override
            public void run() {
                if (bannerListener != null) {
                    bannerListener.bannerDataIsEmpty(HzSDKBannerView.this, true);
                }
            }
        });
    }
}
