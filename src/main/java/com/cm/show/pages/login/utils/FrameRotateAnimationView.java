/*
 * nextFrame advances degrees and calls postInvalidate, so onDraw repaints the image rotated about
 * its centre; because postInvalidate can be called off the UI thread, a timer thread can drive it.
 * stopAnimation cancels and drops the task and timer that the owner set, clears isAnimating and
 * resets the angle to 0, so the image redraws upright.
 */
package com.cm.show.pages.login.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The loading spinner: its image turns by one step each frame while the owner's timer runs
 * (see FrameRotateAnimationView$1).
 */
public class FrameRotateAnimationView extends ImageView {

    static final int DEGREES_PER_FRAME = 30;

    public boolean isAnimating;
    public Timer timer;
    public TimerTask timerTask;
    int degrees;

    public FrameRotateAnimationView(Context context) {
        super(context);
    }

    public FrameRotateAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameRotateAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    final void nextFrame() {
        // Twelve frames make a full turn; 330 plus 30 wraps to 0.
        degrees = (degrees + DEGREES_PER_FRAME) % 360;
        postInvalidate();
    }

    public void stopAnimation() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        isAnimating = false;
        degrees = 0;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Save and restore confine the rotation to this image's drawing.
        canvas.save();
        canvas.rotate(degrees, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
