/*
 * Runnable that removes the card with a given key from the adapter, rebuilds its rows and
 * refreshes the list view when a card was removed.
 */
package com.cm.show.ui.act.main.shine;

import android.text.TextUtils;

final class RemoveCardTask implements Runnable {
    final String id;
    final MainShinePagerView pagerView;

    RemoveCardTask(MainShinePagerView owner, String id) {
        pagerView = owner;
        this.id = id;
    }

    @Override
    public void run() {
        ShineCardListAdpt adapter = pagerView.adapter;
        String id = this.id;
        boolean modified;
        if (TextUtils.isEmpty(id)) {
            modified = false;
        } else {
            // keyedItems.remove returns the mapped card, or null for an unknown id, and that
            // result is what items.remove looks for; the map entry is dropped either way.
            modified = adapter.items.remove(adapter.keyedItems.remove(id));
            if (modified) {
                adapter.rebuildWrappers();
            }
        }
        if (modified) {
            pagerView.adapter.notifyDataSetChanged();
        }
    }
}
