// Stand-in for umeng share's ShareAction: a share starts at once (onStart) and its result comes back
// when the user returns from the other app: at once, or after the time a setting gives (onResult).
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    /** Milliseconds (wall time) the user spends in the other app before the result comes back; unset or 0: at once. */
    public static final String AWAY_MILLIS = "stub.share.away.millis";

    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        // The text and both withMedia calls are ignored, while the library adds them to what is
        // shared.
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        // With no callback nothing is shared here, while the library still shares.
        if (callback == null) {
            return;
        }
        callback.onStart(platform);
        long away = Long.getLong(AWAY_MILLIS, 0L);
        if (away <= 0) {
            callback.onResult(platform);
            return;
        }
        new Thread(() -> {
            try {
                Thread.sleep(away);
            } catch (InterruptedException e) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(platform));
        }).start();
    }
}
