/*
 * Drives a ShineCardLoadingView frame by frame: each frame writes the interpolated time into the
 * view's progress field and invalidates the view, so the next draw uses the new value.
 */
package com.cm.show.ui.anim;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ShineCardLoadingAnimation extends Animation {
    final ShineCardLoadingView view;

    private ShineCardLoadingAnimation(ShineCardLoadingView shineCardLoadingView) {
        this.view = shineCardLoadingView;
    }

    ShineCardLoadingAnimation(ShineCardLoadingView shineCardLoadingView, byte b) {
        this(shineCardLoadingView);
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
        // While shown is false, frames are ignored and progress keeps its last value.
        if (this.view.shown) {
            this.view.progress = interpolatedTime;
            this.view.invalidate();
        }
    }
}
