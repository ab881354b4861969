/*
 * Turns player errors into messages for a PlayerMessageHandler and decides when a failed playback
 * is retried. onError packs what, extra and the player type into an MSG_ERROR message, while
 * handlePlayError and scheduleNetworkRecheck post MSG_RETRY after two seconds. After uninit drops
 * the player reference, handlePlayError always returns false.
 */
package com.zalnera.videoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.NetworkUtils;

public class PlayerErrorHandler {

    public  static final int CHECK_REQUEST = 9001;
    public  static final int CHECK_RESULT = 9002;

    private static final int MSG_RETRY = 3;
    private static final int MSG_ERROR = 1;
    private static final int MSG_STOP = 4;
    public static final String EXTRA_MESSAGE="title";
    PPTVVideoPlayer player;
    int requestCount = 0;
    int resultCount = 0;
    Context context;
    Handler messageHandler = new PlayerMessageHandler(this);
    int retryCount = 0;

    public PlayerErrorHandler(Context context, PPTVVideoPlayer videoPlayer) {
        super();
        this.context = context;
        player = videoPlayer;
    }

    /**
     * Returns true when a retry was scheduled. With no network the count is reset, so the next
     * error after reconnecting is retried. With network, counts 1, 3 and 5 retry while 2 and 4
     * return false, so two errors in a row give a retry and then false.
     */
    private boolean handlePlayError(final int what, int extra) {
        if (player == null) {
            return false;
        }
        LogUtils.debug("what=" + what + ";extra=" + extra);
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            retryCount = 0;
            Message msg = messageHandler.obtainMessage(MSG_RETRY);
            messageHandler.sendMessageDelayed(msg, 2 * 1000);
            return true;
        }
        retryCount++;
        LogUtils.debug("playErrorRetryCount:" + retryCount);
        // every second consecutive error is passed on instead of being retried
        if (retryCount % 2 != 0) {
            Message retryMsg = messageHandler.obtainMessage(MSG_RETRY);
            messageHandler.sendMessageDelayed(retryMsg, 2 * 1000);
            return true;
        }
        return false;
    }

    // 在需要重试的地方抛出重试的消息
    final void scheduleNetworkRecheck() {
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            Message msg = messageHandler.obtainMessage(MSG_RETRY);
            messageHandler.sendMessageDelayed(msg, 2 * 1000);
        }
    }

    public void onError(int what, int extra, int playerType) {
        Message msg = messageHandler.obtainMessage(MSG_ERROR);
        msg.arg1 = what;
        msg.arg2 = extra;
        // playerType is boxed to an Integer so it can travel in obj.
        msg.obj = playerType;
        messageHandler.sendMessage(msg);
    }

    public void uninit() {
        player = null;
    }

}
