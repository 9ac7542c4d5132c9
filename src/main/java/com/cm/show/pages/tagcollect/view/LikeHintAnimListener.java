/*
 * Hides the card's centre like hint when its fade-and-scale animation set ends, so the hint that
 * $3 shows on a like disappears after playing once; start and repeat callbacks do nothing.
 */
package com.cm.show.pages.tagcollect.view;

import android.view.View;
import android.view.animation.Animation;

final class LikeHintAnimListener implements Animation.AnimationListener {
    final TagCollectNormalWebpItemView itemView;

    LikeHintAnimListener(TagCollectNormalWebpItemView view) {
        this.itemView = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.itemView.centerLikeHint.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
