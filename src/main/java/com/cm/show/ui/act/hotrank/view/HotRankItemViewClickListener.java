/*
 * Forwards a tap on the hot-rank item view to the item's component click listener with component
 * type 2, and does nothing when no listener is set.
 */
package com.cm.show.ui.act.hotrank.view;

import android.view.View;

final class HotRankItemViewClickListener implements View.OnClickListener {
    final HotRankItemView itemView;

    HotRankItemViewClickListener(HotRankItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view) {
        if (itemView.componentClickListener != null) {
            itemView.componentClickListener.onComponentClick((byte) 2, itemView);
        }
    }
}
