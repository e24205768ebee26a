/*
 * Runs Runnables off the main thread: runTask uses AsyncTask's shared pool and sendMsg a separate
 * pool built here, so each has its own queue and threads.
 */
package com.galvatra.mliao.pool;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AsyncManager {
    private static final Executor EXECUTOR;
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Must stay below CPU_COUNT, since statics initialize in order. Placed earlier, it would read
     * 0 and get core size 2 over maximum 1, which ThreadPoolExecutor rejects.
     */
    public static final Executor THREAD_POOL_EXECUTOR = getThreadPoolExecutor();

    private static Executor getThreadPoolExecutor() {
        // With 8 CPUs this gives 4 core threads, a maximum of 17 and 128 queued tasks; beyond
        // that, execute throws RejectedExecutionException. Idle threads, core included, end after
        // 30 seconds.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(Math.max(2, Math.min(CPU_COUNT - 1, 4)),
                CPU_COUNT * 2 + 1,
                30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(128),
                new ThreadFactory() {
                    private final AtomicInteger mCount = new AtomicInteger(1);

                    public Thread newThread(@NonNull Runnable r) {
                        return new Thread(r, "AsyncTask #" + mCount.getAndIncrement());
                    }
                }
        );
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    static {
        EXECUTOR = AsyncTask.THREAD_POOL_EXECUTOR;
    }

    public static void runTask(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public static void sendMsg(Runnable runnable) {
        THREAD_POOL_EXECUTOR.execute(runnable);
    }
}
