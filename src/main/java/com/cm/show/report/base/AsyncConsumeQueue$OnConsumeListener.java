/*
 * Callback that receives each item the worker takes from the queue.
 */
package com.cm.show.report.base;

public interface AsyncConsumeQueue$OnConsumeListener<T> {
    void onConsume(T data);
}
