package com.cm.show.pages.login.utils;

import java.util.TimerTask;

/**
 * One frame of the spinner each time the timer fires.
 */
public final class FrameRotateAnimationView$1 extends TimerTask {
    final FrameRotateAnimationView view;

    public FrameRotateAnimationView$1(FrameRotateAnimationView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.nextFrame();
    }
}
