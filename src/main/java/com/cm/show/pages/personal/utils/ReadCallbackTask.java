/*
 * Main-thread half of an async read: it hands the parsed list, possibly null, to the read task's
 * listener.
 */
package com.cm.show.pages.personal.utils;

import java.util.List;

final class ReadCallbackTask implements Runnable {

    ReadCallbackTask(ReadFileTask task, List list) {
        this.task = task;
        this.list = list;
    }

    @Override
    public final void run() {
        // A null listener makes the delivery a no-op.
        if (task.listener != null)
            task.listener.onReadComplete(list);
    }

    final ReadFileTask task;
    final List list;
}
