/*
 * AnimationDrawable that on start also posts an AnimationDrawableRunnable to the main looper after
 * frameDelay ms, and on stop removes that pending runnable. Each start creates a new runnable, and
 * stop removes only the latest one.
 */
package com.cm.show.ui.anim;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;

public abstract class CustomAnimationDrawable extends AnimationDrawable {
    private long frameDelay;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable frameTask;

    @Override
    public void start() {
        super.start();
        frameTask = new AnimationDrawableRunnable(this);
        handler.postDelayed(frameTask, frameDelay);
    }

    @Override
    public void stop() {
        super.stop();
        handler.removeCallbacks(frameTask);
    }
}
