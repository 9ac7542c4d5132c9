package com.cm.common.run;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs short background jobs on a shared pool of worker threads.
 */
public class BackgroundThreadPool {

    private static final AtomicInteger sCount = new AtomicInteger(1);

    private static final ExecutorService sExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "BackgroundThreadPool #" + sCount.getAndIncrement());
            thread.setPriority(Thread.NORM_PRIORITY - 1);
            return thread;
        }
    });

    public static void execute(Runnable runnable) {
        sExecutor.execute(runnable);
    }
}
