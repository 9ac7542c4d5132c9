/*
 * Runnable that applies a list to the pager view's adapter according to a type byte, and refreshes
 * the list view only when the adapter reports a change.
 */
package com.cm.show.ui.act.main.shine;

import java.util.List;

final class CardListUpdateTask implements Runnable {
    final byte type;
    final List list;
    final MainShinePagerView pagerView;

    CardListUpdateTask(MainShinePagerView owner, byte type, List list) {
        this.pagerView = owner;
        this.type = type;
        this.list = list;
    }

    @Override
    public void run() {
        boolean modified = false;

        // 10 replaces the list, 11 appends to it
        if (10 == type) {
            modified = pagerView.adapter.filterItems(list);
        } else if (11 == type) {
            modified = pagerView.adapter.addItemsLast(list);
        }

        if (modified) {
            pagerView.adapter.notifyDataSetChanged();
        }

    }
}
