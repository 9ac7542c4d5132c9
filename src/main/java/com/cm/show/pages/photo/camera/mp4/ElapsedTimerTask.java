/*
 * Counts the ticks of a java.util.Timer on the timer's worker thread and, after each tick, posts a
 * HintAnimationTask built from this task to the main thread.
 */
package com.cm.show.pages.photo.camera.mp4;

import com.cm.common.run.MainThreadHandler;

import java.util.TimerTask;

public final class ElapsedTimerTask extends TimerTask {
    int elapsed;
    final Mp4Fragment fragment;

    public ElapsedTimerTask(final Mp4Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        elapsed++;
        MainThreadHandler.post(new HintAnimationTask(this));
    }
}
