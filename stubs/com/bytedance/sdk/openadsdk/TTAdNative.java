// Stand-in for the pangle ad SDK: the ad loader; a splash times out, a feed has no fill, a reward video loads.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public class TTAdNative {

    /**
     * Answers at once on the caller's thread and ignores timeout, while the real SDK answers
     * later, after loading over the network.
     */
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        listener.onTimeout();
    }

    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        listener.onError(-1, "no fill");
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot));
        listener.onRewardVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }
}
