package com.cm.show.ui.act.main.userfilter;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Writes interpolated time (0 to 1) into pulseProgress. Frames are ignored unless the view is in
 * ORBIT, the phase it is started in, so other phases are untouched.
 */
final class PulseAnimation extends Animation {
    final UserFilterSearchAnimView view;

    private PulseAnimation(UserFilterSearchAnimView view) {
        this.view = view;
    }

    PulseAnimation(UserFilterSearchAnimView view, byte b) {
        this(view);
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (SearchAnimState.ORBIT == this.view.state) {
            this.view.pulseProgress = interpolatedTime;
            this.view.invalidate();
        }
    }
}
