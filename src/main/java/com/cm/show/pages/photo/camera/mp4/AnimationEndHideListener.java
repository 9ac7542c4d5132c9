/*
 * When the filter-name animation finishes, schedules a HideViewRunnable one second later and keeps
 * it in the fragment's filterNameRunnable field. That runnable clears the field again after hiding
 * the text.
 */
package com.cm.show.pages.photo.camera.mp4;

import android.view.animation.Animation;

import com.cm.common.run.MainThreadHandler;

final class AnimationEndHideListener implements Animation.AnimationListener {
    final Mp4Fragment fragment;

    AnimationEndHideListener(final Mp4Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        // The field is replaced before posting, so it refers to the most recently scheduled hide.
        this.fragment.filterNameRunnable = new HideViewRunnable(this);
        MainThreadHandler.postDelayed(this.fragment.filterNameRunnable, 1000L);
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }
}
