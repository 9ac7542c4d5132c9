package com.cm.crash;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Watchdog for the main thread: a tick (ANRCheckTask) posted on the main looper every
 * tickInterval keeps pushing back a timeout task on a watchdog thread. When the main thread is
 * blocked, the ticks stop, the timeout task runs and the listener gets the main thread's stack.
 */
public class ANRChecker {
    /** How often the main thread ticks, in ms. */
    public static long tickInterval = 1000L;
    /** How long without a tick counts as an ANR, in ms. */
    public static long timeoutDelay = 5000L;

    private static ANRChecker instance;

    Handler tickHandler;
    Handler timeoutHandler;
    final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            onTimeout();
        }
    };
    private ANRChecker$ANRListener listener;
    private boolean started = false;

    public static synchronized ANRChecker getInstance() {
        if (instance == null) {
            instance = new ANRChecker();
        }
        return instance;
    }

    private ANRChecker() {
    }

    public void setListener(ANRChecker$ANRListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the watchdog once; onStart runs first on the watchdog thread.
     */
    public synchronized void start(Runnable onStart) {
        if (started) {
            return;
        }
        started = true;
        HandlerThread thread = new HandlerThread("ANRChecker");
        thread.start();
        timeoutHandler = new Handler(thread.getLooper());
        tickHandler = new Handler(Looper.getMainLooper());
        if (onStart != null) {
            timeoutHandler.post(onStart);
        }
        ANRCheckTask tick = new ANRCheckTask(this);
        timeoutHandler.postDelayed(timeoutTask, timeoutDelay);
        tickHandler.post(tick);
    }

    private void onTimeout() {
        ANRChecker$ANRListener l = listener;
        if (l != null) {
            StringBuilder log = new StringBuilder("----main thread not responding for ")
                    .append(timeoutDelay).append(" ms----\n");
            Thread main = Looper.getMainLooper().getThread();
            log.append(main.toString()).append('\n');
            for (StackTraceElement element : main.getStackTrace()) {
                log.append('\t').append(element.toString()).append('\n');
            }
            l.onAnr(log.toString());
        }
        // keeps watching: the next ANR is reported once the main thread ticks again or another
        // timeout passes
        timeoutHandler.postDelayed(timeoutTask, timeoutDelay);
    }
}
