package norrarel.xiaoyu.router.uifor3version.utils.webutil.download;

import android.content.Context;
import android.os.Handler;

/**
 * The type Params.
 */
public class Params {
    /**
     * The Download dir.
     */
    public final String downloadDir;
    /**
     * The Context.
     */
    public final Context context;
    /**
     * The Handler.
     */
    public final Handler handler;
    /**
     * The Retry.
     */
    private int retry = 0;

    /**
     * Instantiates a new Params.
     *
     * @param context     the context
     * @param handler     the handler
     * @param downloadDir the download dir
     */
    public Params(Context context, Handler handler, String downloadDir) {
        // handler receives the posted result callback. downloadDir holds the files named by URL
        // hash.
        this.context = context;
        this.handler = handler;
        this.downloadDir = downloadDir;
    }

    /**
     * Sets retry.
     *
     * @param retry the retry
     */
    //设置重试
    public void setRetry(int retry) {
        // Extra attempts after a failed first try. 0, the default, means a single attempt, and a
        // negative value behaves like 0.
        this.retry = retry;
    }

    /**
     * Gets retry.
     *
     * @return the retry
     */
    public int getRetry() {
        return retry;
    }
}
