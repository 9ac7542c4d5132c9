/*
 * Stand-in for AsyncConsumerTask of the maker's reporting library com.cm.infoc.kinfoc (not
 * served): a queue whose items one worker thread hands to a callback, in order. The thread starts
 * with the first item and ends after it has waited idle for a while.
 */
package com.cm.infoc.kinfoc.base;

import java.util.LinkedList;

public class AsyncConsumerTask<T> {

    public interface ConsumerCallback {
        void consume(Object item);
    }

    public static class Builder<T> {
        public ConsumerCallback callback;
        long idleMillis;

        public Builder<T> setDefaults() {
            idleMillis = 15000L;
            return this;
        }

        public AsyncConsumerTask<T> build() {
            return new AsyncConsumerTask<T>(callback, idleMillis);
        }
    }

    private final ConsumerCallback callback;
    private final long idleMillis;
    private final LinkedList<T> queue = new LinkedList<T>();
    private Thread worker;

    AsyncConsumerTask(ConsumerCallback callback, long idleMillis) {
        this.callback = callback;
        this.idleMillis = idleMillis;
    }

    public void add(T item) {
        synchronized (queue) {
            queue.add(item);
            queue.notifyAll();
            if (worker == null) {
                worker = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        consumeAll();
                    }
                }, "AsyncConsumerTask");
                worker.start();
            }
        }
    }

    private void consumeAll() {
        while (true) {
            T item;
            synchronized (queue) {
                if (queue.isEmpty()) {
                    try {
                        queue.wait(idleMillis);
                    } catch (InterruptedException e) {
                        // ends below when still idle
                    }
                }
                if (queue.isEmpty()) {
                    worker = null;
                    return;
                }
                item = queue.removeFirst();
            }
            if (callback != null) {
                try {
                    callback.consume(item);
                } catch (RuntimeException e) {
                    // one bad item does not stop the queue
                }
            }
        }
    }
}
