// Stand-in for the mintegral ad SDK: a reward video, always ready, that plays to the end when shown.
package com.mintegral.msdk.out;

import android.os.Handler;
import android.os.Looper;

public class MTGRewardVideoHandler {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String unitId;
    private RewardVideoListener listener;

    public MTGRewardVideoHandler(String unitId) {
        this.unitId = unitId;
    }

    /**
     * Always true, and load calls no listener; the SDK reports loading through onVideoLoadSuccess
     * or onVideoLoadFail.
     */
    public boolean isReady() {
        return true;
    }

    // The stand-in's video is always ready, so there is nothing to load.
    public void load() {
    }

    // Plays on the main thread's next turn: the callers attach their listener right after show.
    public void show(final String rewardId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                RewardVideoListener l = listener;
                if (l == null) {
                    return;
                }
                l.onAdShow();
                l.onVideoComplete(unitId);
                l.onAdClose(true, rewardId, 1f);
            }
        });
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }
}
