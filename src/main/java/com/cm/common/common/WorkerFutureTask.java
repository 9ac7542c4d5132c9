package com.cm.common.common;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * The future of an AsyncTask: when it completes without its worker having run (cancelled before
 * it started), the task's result is still posted.
 */
final class WorkerFutureTask extends FutureTask {
    final AsyncTask task;

    WorkerFutureTask(AsyncTask task, AsyncCallable callable) {
        super(callable);
        this.task = task;
    }

    @Override
    protected final void done() {
        try {
            AsyncTask.postResultIfNotInvoked(task, get());
        } catch (InterruptedException e) {
            // the worker was interrupted; nothing to post
        } catch (ExecutionException e) {
            throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
        } catch (CancellationException e) {
            AsyncTask.postResultIfNotInvoked(task, null);
        }
    }
}
