/*
 * Passes a pair item's card clicks on to the adapter's component listener, adding the list
 * position captured when the row was bound.
 */
package com.cm.show.ui.act.hotrank;

import android.view.View;

import com.cm.show.ui.act.hotrank.view.HotRankPairItemView$OnClickCardListener;

final class HotRankCardClickListener implements HotRankPairItemView$OnClickCardListener {
    final HotRankPairAdapter adapter;
    final int position;

    HotRankCardClickListener(HotRankPairAdapter hotRankPairAdapter, int i) {
        this.adapter = hotRankPairAdapter;
        this.position = i;
    }

    @Override
    public final void onCardClick(byte b, View view, byte b2) {
        // Read at click time, because the adapter's release() sets it to null.
        if (this.adapter.componentClickListener != null) {
            this.adapter.componentClickListener.onItemComponentClick(this.position, b, view, b2);
        }
    }
}
