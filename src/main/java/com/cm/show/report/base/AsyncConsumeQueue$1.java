/*
 * Runs as the body of a queue's worker thread. It takes items from the owner's queue while holding
 * the queue's monitor, and passes each item to the consume listener after releasing that monitor.
 * It exits in three ways: a timed wait that ends with the queue still empty, an interrupt, or a
 * null poll. Each exit clears owner.thread under the owner's lock and then calls
 * threadStateListener.
 */
package com.cm.show.report.base;

public final class AsyncConsumeQueue$1 implements Runnable {
    final AsyncConsumeQueue owner;

    public AsyncConsumeQueue$1(AsyncConsumeQueue owner) {
        this.owner = owner;
    }

    // Consumes queued items until the queue stays empty for waitMillis, then releases the thread.
    @Override
    public final void run() {
        while (true) {
            Object obj;
            synchronized (owner.queue) {
                if (owner.queue.isEmpty()) {
                    try {
                        // The wait releases the queue monitor. It returns on a notify of
                        // owner.queue or after waitMillis, which is 18000 ms with the public
                        // constructor.
                        owner.queue.wait(owner.waitMillis);
                        if (owner.queue.isEmpty()) {
                            break;
                        }
                    } catch (InterruptedException e) {
                        // The thread field is read first without a lock and then checked again
                        // under the owner's lock. The exit listener runs outside that lock.
                        if (owner.thread != null) {
                            synchronized (owner) {
                                if (owner.thread != null) {
                                    owner.thread = null;
                                }
                            }
                            if (owner.threadStateListener != null) {
                                owner.threadStateListener.onThreadExit();
                            }
                        }
                        return;
                    }
                }
                // LinkedList accepts null elements, so a queued null also ends the worker through
                // this branch.
                obj = owner.queue.poll();
                if (obj == null) {
                    if (owner.thread != null) {
                        synchronized (owner) {
                            if (owner.thread != null) {
                                owner.thread = null;
                            }
                        }
                        if (owner.threadStateListener != null) {
                            owner.threadStateListener.onThreadExit();
                        }
                    }
                    return;
                }
            }
            // The consume callback runs without holding the queue lock, so other threads can keep
            // adding items while an item is processed.
            if (owner.consumeListener != null) {
                owner.consumeListener.onConsume(obj);
            }
        }
        if (owner.thread != null) {
            synchronized (owner) {
                if (owner.thread != null) {
                    owner.thread = null;
                }
            }
            if (owner.threadStateListener != null) {
                owner.threadStateListener.onThreadExit();
            }
        }
    }
}
