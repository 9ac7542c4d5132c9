/*
 * Background task scaffold with shared executors: a task's worker runs doInBackground on a pool
 * thread, then posts the result as message 1 to a static handler, which marks the task FINISHED on
 * the handler's looper thread. The taskInvoked flag lets postResultIfNotInvoked post only when the
 * worker never ran, so a result is posted once.
 */
package com.cm.common.common;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AsyncTask<Params, Progress, Result> {
    private static final ThreadFactory sThreadFactory = new AsyncThreadFactory();
    private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue(10);
    /**
     * Up to 5 threads, then 10 queued tasks, then up to 128 threads; beyond that the oldest queued
     * task is dropped, and idle extra threads exit after one second.
     */
    public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
    public static final Executor SERIAL_EXECUTOR = BaseUtils.hasHoneycomb() ? new SerialExecutor((byte) 0) : Executors.newSingleThreadExecutor(sThreadFactory);
    public static final Executor singleThreadExecutor = Executors.newSingleThreadExecutor(sThreadFactory);
    public static final Executor fixedThreadExecutor = Executors.newFixedThreadPool(2, sThreadFactory);
    public static final Executor fixedThreadExecutorTwo = Executors.newFixedThreadPool(2, sThreadFactory);
    /**
     * Created during class initialization, so it binds to the looper of the thread that first
     * loads AsyncTask.
     */
    private static final InternalHandler sHandler = new InternalHandler((byte) 0);
    private static volatile Executor sDefaultExecutor = SERIAL_EXECUTOR;
    volatile Status status = Status.PENDING;
    final AtomicBoolean cancelled = new AtomicBoolean();
    final AtomicBoolean taskInvoked = new AtomicBoolean();
    private final AsyncCallable<Params, Result> worker = new WorkerCallable(this);
    private final FutureTask<Result> future = new WorkerFutureTask(this, worker);

    public enum Status {
        PENDING,
        RUNNING,
        FINISHED
    }

    static void finish(AsyncTask task) {
        task.cancelled.get();
        task.status = Status.FINISHED;
    }

    /**
     * Skips posting when the worker's call already set taskInvoked, since that call posts its own
     * result.
     */
    static void postResultIfNotInvoked(AsyncTask task, Object result) {
        if (!task.taskInvoked.get()) {
            task.postResult(result);
        }
    }

    protected abstract Result doInBackground();

    final Result postResult(Result result) {
        sHandler.obtainMessage(1, new AsyncTaskResult(this, result)).sendToTarget();
        return result;
    }

    protected static void onFinishHook() {
    }
}
