/*
 * Hides the item view's like-animation image when the animation it listens to ends, using GONE so
 * the image no longer takes up layout space.
 */
package com.cm.show.ui.act.hotrank.view;

import android.view.View;
import android.view.animation.Animation;

import com.cm.show.ui.ShineUIHelper;

final class HotRankItemViewHideListener extends ShineUIHelper.SimpleAnimationListener {
    final HotRankItemView itemView;

    HotRankItemViewHideListener(HotRankItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        ShineUIHelper.setVisibility(itemView.likeAnimIv, View.GONE);
    }
}
