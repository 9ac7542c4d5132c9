/*
 * Chains one animation after another: when the listened animation ends, the fragment's draft-count
 * badge starts a 600 ms HeartbeatAnimation that slows toward its end, and a
 * CountingAnimationListener handles that animation's own end.
 */
package com.cm.show.pages.photo.camera.mp4;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.anim.HeartbeatAnimation;

public final class GuideAnimationEndListener extends ShineUIHelper.SimpleAnimationListener {
    final Mp4Fragment fragment;

    public GuideAnimationEndListener(final Mp4Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        Animation animation2 = new HeartbeatAnimation();
        animation2.setDuration(600L);
        animation2.setInterpolator(new DecelerateInterpolator());
        animation2.setAnimationListener(new CountingAnimationListener(fragment));
        fragment.draftCountLayout.startAnimation(animation2);
    }
}
