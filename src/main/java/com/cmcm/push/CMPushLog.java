/*
 * Keeps a single lazily created instance whose only state is startTime, the whole seconds since
 * the epoch when the first getInstance call built it.
 */
package com.cmcm.push;

public class CMPushLog {

    private static CMPushLog sInstance = null;

    long startTime = 0;

    // constructor
    private CMPushLog() {
        startTime = System.currentTimeMillis() / 1000;
    }

    // get instance
    public static CMPushLog getInstance() {
        if (sInstance == null) {
            sInstance = new CMPushLog();
        }

        return sInstance;
    }
}
