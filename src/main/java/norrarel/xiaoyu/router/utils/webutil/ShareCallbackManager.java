/*
 * Holds one share-result callback in a shared instance; setting a new one replaces the old one,
 * and reading it does not clear it.
 */
package norrarel.xiaoyu.router.utils.webutil;

import norrarel.xiaoyu.router.mylistener.ResultCallback;

/**
 * 分享面板的结果回调：打开面板时放入，分享结束时取出
 */
public class ShareCallbackManager {
    private static final ShareCallbackManager instance = new ShareCallbackManager();
    private ResultCallback callback;

    public static ShareCallbackManager getInstance() {
        return instance;
    }

    public ResultCallback getCallback() {
        return callback;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }
}
