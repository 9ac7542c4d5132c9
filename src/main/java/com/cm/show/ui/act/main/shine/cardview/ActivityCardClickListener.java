package com.cm.show.ui.act.main.shine.cardview;

import android.view.View;

import com.cm.show.pages.main.data.ui.FaceCard;

/**
 * 活动卡片的点击监听
 */
final class ActivityCardClickListener implements View.OnClickListener {

    final ShineCardActivityView activityView;

    final FaceCard card;

    /**
     * 构造器
     */
    ActivityCardClickListener(ShineCardActivityView parentView, FaceCard card) {
        this.activityView = parentView;
        this.card = card;
    }

    @Override
    public final void onClick(View v) {
        // Each click opens the tag page of the card fixed at construction.
        ShineCardActivityView.openTagActivity(this.activityView, this.card);
    }
}
