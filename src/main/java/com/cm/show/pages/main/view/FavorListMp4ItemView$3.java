package com.cm.show.pages.main.view;

import android.view.View;

import com.cm.show.pages.main.data.ui.FaceCard;
import com.cm.show.pages.main.utils.ReportUtils;
import com.cm.show.ui.ShineUIHelper$AnimFactory;

/**
 * Like button of a following feed video: a like plays the heart animation over the button, then
 * the like is sent.
 */
public final class FavorListMp4ItemView$3 implements View.OnClickListener {
    final FavorListMp4ItemView itemView;
    final FaceCard card;

    public FavorListMp4ItemView$3(FavorListMp4ItemView itemView, FaceCard card) {
        this.itemView = itemView;
        this.card = card;
    }

    @Override
    public final void onClick(View view) {
        if (card == null) {
            return;
        }
        ReportUtils.reportLikeClick((byte) 1);
        if (!card.liked && itemView.likeIcon != null) {
            itemView.likeIcon.setVisibility(View.VISIBLE);
            itemView.likeIcon.startAnimation(ShineUIHelper$AnimFactory.createLikeAnim(
                    new FavorListMp4ItemAnimationListener(itemView)));
        }
        itemView.praiseListener.onClick(view);
    }
}
