// Stand-in for the mintegral ad SDK: a reward video that is always ready and, once shown, plays
// to the end on the main thread's next turn (callers attach the listener right after show).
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

    public boolean isReady() {
        return true;
    }

    // The stand-in's video is always ready, so there is nothing to load.
    public void load() {
    }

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
