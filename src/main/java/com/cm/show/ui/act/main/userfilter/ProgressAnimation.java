/*
 * Animation for the heart phase of the search animation view. Each frame copies the interpolated
 * time into the view's progress field and redraws the view.
 */
package com.cm.show.ui.act.main.userfilter;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ProgressAnimation extends Animation {
    final UserFilterSearchAnimView view;

    private ProgressAnimation(UserFilterSearchAnimView view) {
        this.view = view;
    }

    ProgressAnimation(UserFilterSearchAnimView view, byte b) {
        this(view);
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);

        // Frames that arrive in any other phase return early, so progress keeps its last HEART
        // value.
        if (SearchAnimState.HEART != this.view.state) {
            return;
        }
        this.view.progress = interpolatedTime;
        this.view.invalidate();
    }
}
