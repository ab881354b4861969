/*
 * Runs submitted tasks in the background on one shared pool of three threads; extra tasks wait in
 * the queue until a thread is free.
 */
package com.zalnera.videoplayer.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    public static void add(Runnable task) {
        EXECUTOR.execute(task);
    }
}
