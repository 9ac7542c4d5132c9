/*
 * Click listener set on the rank header view; its onClick body is empty, so header taps have no
 * effect.
 */
package com.cm.show.ui.act.hotrank;

import android.view.View;

final class HotRankHeaderClickListener implements View.OnClickListener {
    final HotRankHeaderView headerView;

    HotRankHeaderClickListener(HotRankHeaderView hotRankHeaderView) {
        this.headerView = hotRankHeaderView;
    }

    @Override
    public final void onClick(View view) {
    }
}
