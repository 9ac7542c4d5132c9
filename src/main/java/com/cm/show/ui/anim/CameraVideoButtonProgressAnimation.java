/*
 * Drives CameraVideoButton's collapse: each frame stores the interpolated time in animProgress and
 * invalidates the view. Once the time reaches 1, it posts a CameraVideoButtonResetTask to the
 * view's message queue instead of invalidating.
 */
package com.cm.show.ui.anim;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class CameraVideoButtonProgressAnimation extends Animation {
    final CameraVideoButton button;

    CameraVideoButtonProgressAnimation(CameraVideoButton button) {
        this.button = button;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        this.button.animProgress = interpolatedTime;
        if (Float.compare(interpolatedTime, 1.0f) >= 0) {
            this.button.post(new CameraVideoButtonResetTask(this));
        } else {
            this.button.invalidate();
        }
    }
}
