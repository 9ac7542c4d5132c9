/*
 * Animation that drives a BirdLoadingView: on each frame it copies the interpolated time, 0 to 1
 * after the interpolator, into the view's progress field and invalidates the view so it redraws.
 */
package com.cm.show.ui.anim;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class BirdLoadingProgressAnimation extends Animation {
    final BirdLoadingView view;

    private BirdLoadingProgressAnimation(BirdLoadingView view) {
        this.view = view;
    }

    // Package entry point; the byte argument only tells this signature apart
    BirdLoadingProgressAnimation(BirdLoadingView view, byte unused) {
        this(view);
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        this.view.progress = interpolatedTime;
        this.view.invalidate();
    }
}
