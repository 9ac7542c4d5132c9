/*
 * Starts the next focus step when one animation finishes, unless that animation was cancelled.
 */
package com.cm.show.pages.photo.camera.view;

import android.animation.Animator;

final class FocusAnimationListener implements Animator.AnimatorListener {
    final CameraFocusView focusView;
    private boolean cancelled;
    private int state;

    FocusAnimationListener(CameraFocusView focusView, int state) {
        this.cancelled = false;
        this.focusView = focusView;
        // Stores the following step, so the end of a state-3 animation starts state 4.
        this.state = state + 1;
    }

    @Override
    public final void onAnimationStart(Animator paramAnimator) {
    }

    @Override
    public final void onAnimationEnd(Animator paramAnimator) {
        if (!cancelled)
            focusView.animateFocus(state);
    }

    @Override
    public final void onAnimationCancel(Animator paramAnimator) {
        // A cancelled animation still fires onAnimationEnd afterwards; this flag keeps that end
        // from starting the next step.
        cancelled = true;
    }

    @Override
    public final void onAnimationRepeat(Animator paramAnimator) {
    }
}
