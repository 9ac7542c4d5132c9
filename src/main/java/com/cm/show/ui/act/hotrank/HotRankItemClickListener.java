/*
 * Handles rank list component clicks: type 1 counts a card click on the activity, and type 2
 * toggles a like on one card of a pair.
 */
package com.cm.show.ui.act.hotrank;

import android.os.SystemClock;
import android.view.View;

import com.cm.show.ui.act.hotrank.view.HotBaseCard;

final class HotRankItemClickListener implements HotRankPairAdapter$OnItemComponentClickListener {
    final HotRankActivity activity;
    private long lastClickTime;

    HotRankItemClickListener(HotRankActivity hotRankActivity) {
        this.activity = hotRankActivity;
    }

    @Override
    public final void onItemComponentClick(int i, byte b, View view, byte b2) {
        switch (b) {
            case 1:
                this.activity.cardClickCount++;
                return;
            case 2:
                long uptimeMillis = SystemClock.uptimeMillis();
                // Accepts a like click only more than 800 ms after the last accepted one, so
                // clicks at 1000 and 1500 ms keep only the first.
                if (uptimeMillis - this.lastClickTime > 800) {
                    this.lastClickTime = uptimeMillis;
                    HotBaseCard hotBaseCard;
                    HotRankActivity hotRankActivity = this.activity;
                    HotRankPairAdapter adapter = this.activity.adapter;
                    // Slot 1 picks the pair's first card and slot 2 the second; any other slot
                    // passes a null card.
                    if (1 == b2) {
                        hotBaseCard = (HotBaseCard) adapter.getPair(i).first;
                    } else {
                        hotBaseCard = 2 == b2 ? (HotBaseCard) adapter.getPair(i).second : null;
                    }
                    HotRankActivity.toggleCardLike(hotRankActivity, hotBaseCard, view);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
