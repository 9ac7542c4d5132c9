/*
 * Runnable that prepends a list of cards to the pager view's adapter via addItemsFirst and
 * notifies the list view only if something changed.
 */
package com.cm.show.ui.act.main.shine;

import java.util.List;

final class AddCardsTask implements Runnable {
    final List list;
    final MainShinePagerView pagerView;

    AddCardsTask(MainShinePagerView owner, List list) {
        pagerView = owner;
        this.list = list;
    }

    @Override
    public void run() {
        if (pagerView.adapter.addItemsFirst(list)) {
            pagerView.adapter.notifyDataSetChanged();
        }

    }
}
