/*
 * Finishes the panel's fade-out: when the animation ends, the panel is hidden and then the
 * optional listener is told.
 */
package com.cm.show.ui.act.camera.stickers;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the panel's fade-out: the panel is hidden, then the listener is told.
 */
public final class StickersScrollView$1 implements Animation.AnimationListener {
    final StickersScrollView scrollView;
    final StickersScrollView.OutAnimationListener listener;

    public StickersScrollView$1(StickersScrollView scrollView, StickersScrollView.OutAnimationListener listener) {
        this.scrollView = scrollView;
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hidden before the listener is told, so the listener already sees the panel gone.
        scrollView.setVisibility(View.GONE);
        // The listener may be null; the panel is still hidden.
        if (listener != null) {
            listener.onOutAnimationEnd();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
