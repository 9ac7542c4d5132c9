/*
 * Abstract Callable base for WorkerCallable; the byte constructor argument is ignored.
 */
package com.cm.common.common;

import java.util.concurrent.Callable;

abstract class AsyncCallable<Params, Result> implements Callable<Result> {
    private AsyncCallable() {
    }

    AsyncCallable(byte b) {
        this();
    }
}
