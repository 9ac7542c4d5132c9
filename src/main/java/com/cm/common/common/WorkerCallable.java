/*
 * Callable that marks its task invoked, drops to background priority (10), runs doInBackground and
 * posts the result to the handler while also returning it.
 */
package com.cm.common.common;

final class WorkerCallable extends AsyncCallable {
    final AsyncTask owner;

    WorkerCallable(AsyncTask asyncTask) {
        super((byte) 0);
        this.owner = asyncTask;
    }

    @Override
    public final Object call() {
        this.owner.taskInvoked.set(true);
        android.os.Process.setThreadPriority(10);
        return this.owner.postResult(this.owner.doInBackground());
    }
}
