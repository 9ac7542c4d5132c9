/*
 * Relays a component click from the second item of a pair to the pair's card listener, adding byte
 * 2 to the original component type and view, and does nothing when no card listener is set.
 */
package com.cm.show.ui.act.hotrank.view;

import android.view.View;

final class HotRankPairSecondClickListener implements HotRankItemView$OnComponentClickListener {
    final HotRankPairItemView pairItemView;

    HotRankPairSecondClickListener(HotRankPairItemView pairItemView) {
        this.pairItemView = pairItemView;
    }

    @Override
    public final void onComponentClick(byte componentType, View clickedView) {
        if (pairItemView.clickCardListener != null) {
            pairItemView.clickCardListener.onCardClick(componentType, clickedView,
                    (byte) 2);
        }
    }
}
