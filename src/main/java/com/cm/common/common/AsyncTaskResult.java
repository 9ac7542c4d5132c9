/*
 * Pairs a task with its result values for handler messages.
 */
package com.cm.common.common;

final class AsyncTaskResult<Data> {
    final Data[] data;
    final AsyncTask task;

    AsyncTaskResult(AsyncTask task, Data... data) {
        this.task = task;
        this.data = data;
    }
}
