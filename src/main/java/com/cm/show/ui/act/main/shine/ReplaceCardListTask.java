/*
 * Runnable that prepends the list to the adapter through addItemsFirst, without clearing existing
 * items, and notifies only when something changed.
 */
package com.cm.show.ui.act.main.shine;

import java.util.List;

final class ReplaceCardListTask implements Runnable {
    final List list;
    final MainShinePagerView pagerView;

    ReplaceCardListTask(MainShinePagerView owner, List list) {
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
