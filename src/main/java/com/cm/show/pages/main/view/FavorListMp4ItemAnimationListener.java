/*
 * Animation callback tied to one FavorListMp4ItemView that makes the item's like button visible
 * once the animation ends, ignoring start and repeat events.
 */
package com.cm.show.pages.main.view;

import android.view.View;
import android.view.animation.Animation;

final class FavorListMp4ItemAnimationListener implements Animation.AnimationListener {
    final FavorListMp4ItemView itemView;

    FavorListMp4ItemAnimationListener(final FavorListMp4ItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onAnimationStart(final Animation animation) {

    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        // Runs only at the end, so the button stays in its current state while the animation
        // plays.
        itemView.likeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {

    }
}
