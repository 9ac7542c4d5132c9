package com.cm.show.pages.message.db;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The one worker thread the message database is read and written on, so those jobs run in the
 * order they were posted and off the main thread.
 */
public class MessageDBThread {

    private static Handler sHandler;

    private static synchronized Handler handler() {
        if (sHandler == null) {
            HandlerThread thread = new HandlerThread("MessageDBThread");
            thread.start();
            sHandler = new Handler(thread.getLooper());
        }
        return sHandler;
    }

    public static boolean post(Runnable runnable) {
        return handler().post(runnable);
    }
}
