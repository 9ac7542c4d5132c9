/*
 * Counts guide animation endings in the fragment's pendingDraftCount and passes each ending to a
 * GuideAnimationEndListener while the count stays below three.
 */
package com.cm.show.pages.photo.camera.mp4;

import android.view.animation.Animation;

import com.cm.show.ui.ShineUIHelper;

final class CountingAnimationListener extends ShineUIHelper.SimpleAnimationListener {
    final Mp4Fragment fragment;

    CountingAnimationListener(final Mp4Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        // replay the animation until it has run three times
        if (++this.fragment.pendingDraftCount < 3) {
            // Starting from 0, the first two endings are passed on; the third raises the count to
            // 3 and stops.
            new GuideAnimationEndListener(this.fragment).onAnimationEnd(animation);
        }
    }
}
