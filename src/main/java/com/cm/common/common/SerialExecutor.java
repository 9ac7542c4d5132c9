/*
 * Runs submitted runnables one at a time in submission order by handing each to AsyncTask's thread
 * pool only after the previous one finishes.
 */
package com.cm.common.common;

import android.annotation.TargetApi;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

@TargetApi(11)
final class SerialExecutor implements Executor {
    Runnable active;
    final ArrayDeque<Runnable> tasks;

    private SerialExecutor() {
        this.tasks = new ArrayDeque();
    }

    SerialExecutor(byte b) {
        this();
    }

    @Override
    public final synchronized void execute(Runnable r) {
        // Starts the chain only when nothing is active; otherwise the running wrapper schedules
        // this one when it ends.
        this.tasks.offer(new SerialRunnable(this, r));
        if (this.active == null) {
            scheduleNext();
        }
    }

    protected final synchronized void scheduleNext() {
        this.active = this.tasks.poll();
        if (this.active != null) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(this.active);
        }
    }
}
