/*
 * Runnable that adds one card through the adapter's addCard, which also moves uploading cards to
 * the front and rebuilds rows, then refreshes only on change.
 */
package com.cm.show.ui.act.main.shine;

import com.cm.show.pages.main.data.ui.BaseCard;

final class AddCardTask implements Runnable {
    final BaseCard card;
    final MainShinePagerView pagerView;

    AddCardTask(MainShinePagerView owner, BaseCard card) {
        pagerView = owner;
        this.card = card;
    }

    @Override
    public void run() {
        if (pagerView.adapter.addCard(card)) {
            pagerView.adapter.notifyDataSetChanged();
        }
    }
}
