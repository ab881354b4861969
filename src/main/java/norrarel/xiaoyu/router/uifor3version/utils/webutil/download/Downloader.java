/*
 * Runs batches of downloads on one shared fixed thread pool. startSingle wraps a task list in a
 * DownloadsTask, together with Params that carry the app cache directory, one retry and this
 * object's Handler, and queues it on the pool. That task later posts its result back through the
 * Handler. The single instance is created lazily with double-checked locking on the volatile
 * field.
 */
package norrarel.xiaoyu.router.uifor3version.utils.webutil.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import norrarel.xiaoyu.router.uifor3version.utils.cpu.CpuUtils;

public class Downloader {


    private final ExecutorService executor;

    private final Handler mHandler;
    private static volatile Downloader instance;

    public static Downloader getInstance() {
        if (instance == null) {
            synchronized (Downloader.class) {
                if (instance == null) {
                    instance = new Downloader();
                }
            }
        }
        return instance;
    }

    private Downloader() {
        // The Handler binds to the looper of whichever thread first calls getInstance, so result
        // callbacks run on that thread. Posted Runnables bypass this Callback, which only swallows
        // plain messages.
        mHandler = new Handler(Looper.myLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return true;
            }
        });

        // The pool gets one thread more than the core count, so 4 cores give 5 threads, and a
        // single core is also raised to 5.
        int x = CpuUtils.getCoreCount() + 1;
        if (CpuUtils.getCoreCount() == 1) {
            x = 5;
        }
        executor = Executors.newFixedThreadPool(x);
    }


    /**
     * 单组下载
     *
     * @param context     用于获取缓存目录
     * @param urls        下载任务列表，任务的 key 用于区分结果
     * @param tasksResult 全部任务结束后的回调
     */
    public void startSingle(Context context, List<Task> urls, TasksResult tasksResult) {
        // A null or empty list returns at once, and tasksResult is never called.
        if (urls == null || urls.isEmpty()) {
            return;
        }
        Params params = new Params(context, mHandler, context.getCacheDir().getPath());
        params.setRetry(1);
        executor.execute(new DownloadsTask(urls, params,tasksResult));
    }
}
