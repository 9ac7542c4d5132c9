package com.cm.common.run;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One looper thread for file and database work, so that such jobs run in order off the main
 * thread. It has a Looper, so listeners registered from it get their callbacks there.
 */
public class IOThreadHandler {

    private static Handler sHandler;

    private static synchronized Handler handler() {
        if (sHandler == null) {
            HandlerThread thread = new HandlerThread("IOThreadHandler");
            thread.start();
            sHandler = new Handler(thread.getLooper());
        }
        return sHandler;
    }

    public static boolean post(Runnable runnable) {
        return handler().post(runnable);
    }

    public static boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler().postDelayed(runnable, delayMillis);
    }
}
