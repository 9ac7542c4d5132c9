/*
 * Holds the state that the worker runnable reads: the item queue, the current worker thread, the
 * two listeners and the idle wait timeout. The public constructor fixes the timeout at 18000 ms
 * and starts with an empty LinkedList.
 */
package com.cm.show.report.base;

import java.util.LinkedList;
import java.util.Queue;

public final class AsyncConsumeQueue<T> {
    public final Queue<T> queue;
    public Thread thread;
    
    public AsyncConsumeQueue$OnConsumeListener<T> consumeListener;
    public AsyncConsumeQueue$OnThreadStateListener threadStateListener;

    final long waitMillis;
    
    public AsyncConsumeQueue() {
        this((byte) 0);
    }

    private AsyncConsumeQueue(byte unused) {
        if (18000L <= 0L) {
            throw new IllegalArgumentException("The waitMillis should be a positive integer.");
        }
        waitMillis = 18000L;
        queue = new LinkedList<T>();
    }    
}
