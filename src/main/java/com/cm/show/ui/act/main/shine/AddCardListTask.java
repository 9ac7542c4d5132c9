/*
 * Runnable that prepends a list of cards to the pager view's adapter and refreshes the list view
 * only when addItemsFirst reports a change.
 */
package com.cm.show.ui.act.main.shine;

import java.util.List;

final class AddCardListTask implements Runnable {
    final List list;
    final MainShinePagerView pagerView;

    AddCardListTask(MainShinePagerView owner, List list) {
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
