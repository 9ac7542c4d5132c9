/*
 * Animation for the fade phase of the search animation view. Each frame writes the interpolated
 * time into the view's fadeProgress and redraws, but only while the view's state is FADE.
 */
package com.cm.show.ui.act.main.userfilter;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class FadeAnimation extends Animation {
    final UserFilterSearchAnimView view;

    private FadeAnimation(UserFilterSearchAnimView view) {
        this.view = view;
    }

    /**
     * The byte argument is ignored. It only selects this package-visible constructor over the
     * private one.
     */
    FadeAnimation(UserFilterSearchAnimView view, byte b) {
        this(view);
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (SearchAnimState.FADE == this.view.state) {
            this.view.fadeProgress = interpolatedTime;
            this.view.invalidate();
        }
    }
}
