/*
 * Runs tasks on one shared cached thread pool, which starts threads as needed and reuses idle
 * ones. runMethod returns without waiting for the task.
 */
package norrarel.xiaoyu.router.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池：把耗时操作放到主线程以外执行。
 */
public class ThreadPool {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void runMethod(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
