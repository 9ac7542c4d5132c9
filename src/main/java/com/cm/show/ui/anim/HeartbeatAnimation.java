/*
 * Scale animation that pulses a view about its own centre. It grows linearly from startScale 1.0
 * to endScale 1.2 at the midpoint, then falls back to 1.0 at the end.
 */
package com.cm.show.ui.anim;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class HeartbeatAnimation extends Animation {
    private int centerX;
    private int centerY;
    private float endScale = 1.2f;
    private float startScale = 1.0f;

    @Override
    public final void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The pivot comes from the animated view's own size and is recomputed each time the
        // animation is initialized.
        this.centerX = width / 2;
        this.centerY = height / 2;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        float scale;
        // Grow to endScale in the first half, shrink back to startScale in the second
        if (Float.compare(0.5f, interpolatedTime) == 0) {
            scale = this.endScale;
        } else if (Float.compare(0.5f, interpolatedTime) < 0) {
            // Slope of the falling half. (start - slope) + slope*t gives endScale at t 0.5 and
            // startScale at t 1. Example: the slope is -0.4, so at t 0.75 scale = 1.4 - 0.3 = 1.1.
            float initialPercent = (this.startScale - this.endScale) / 0.5f;
            scale = (this.startScale - initialPercent) + (initialPercent * interpolatedTime);
        } else {
            // Rising half with slope 0.4: at t 0.25, 0.4 * 0.25 + 1.0 = 1.1.
            scale = (((this.endScale - this.startScale) / 0.5f) * interpolatedTime) + this.startScale;
        }
        // The pre and post translations compose to move the point to the origin, scale it, then
        // move it back, so scaling happens about (centerX, centerY).
        matrix.preScale(scale, scale);
        matrix.preTranslate((float) (-this.centerX), (float) (-this.centerY));
        matrix.postTranslate((float) this.centerX, (float) this.centerY);
    }
}
