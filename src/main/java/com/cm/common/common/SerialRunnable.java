/*
 * Wraps a runnable so its SerialExecutor schedules the next queued task after it ends, in a
 * finally block so even a throwing task keeps the queue moving.
 */
package com.cm.common.common;

final class SerialRunnable implements Runnable {
    final Runnable runnable;
    final SerialExecutor serialExecutor;

    SerialRunnable(SerialExecutor serialExecutor, Runnable runnable) {
        this.serialExecutor = serialExecutor;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        try {
            this.runnable.run();
        } finally {
            this.serialExecutor.scheduleNext();
        }
    }
}
