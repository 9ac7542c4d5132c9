/*
 * Hides the header's centerLikeHint with GONE when the animation it listens to ends, so the hint
 * no longer takes space; start and repeat do nothing.
 */
package com.cm.show.pages.detail.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * 隐藏动画Listener
 */
final class HideAnimationListener implements Animation.AnimationListener {
    final DetailHeaderView headerView;

    HideAnimationListener(DetailHeaderView detailHeaderView) {
        headerView = detailHeaderView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        headerView.centerLikeHint.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
