/*
 * Holds the thread and Handler to which the state machine posts its transition tasks, so they run
 * one at a time in posting order.
 */
package com.cm.show.pages.uicomm;

import android.os.Handler;
import android.os.HandlerThread;

// Runs player state transitions on a dedicated looper thread.
final class PlayerThread {

    Handler handler;
    private HandlerThread thread;
    final Mp4Player player;

    private PlayerThread(Mp4Player mp4player) {
        player = mp4player;
        // The thread is started here because getLooper waits for a started thread's looper.
        thread = new HandlerThread("Mp4Thread");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    PlayerThread(Mp4Player mp4player, byte unused) {
        this(mp4player);
    }

    void post(Runnable runnable) {
        handler.post(runnable);
    }
}
