/*
 * Runnable that re-keys a card in the adapter's keyedItems from an old id to a new one and
 * refreshes the list view if it did.
 */
package com.cm.show.ui.act.main.shine;

import android.text.TextUtils;

import com.cm.show.pages.main.data.ui.BaseCard;

final class RenameCardKeyTask implements Runnable {
    final String oldId;
    final String newId;
    final MainShinePagerView pagerView;

    RenameCardKeyTask(MainShinePagerView owner, String oldId, String newId) {
        pagerView = owner;
        this.oldId = oldId;
        this.newId = newId;
    }

    @Override
    public void run() {
        boolean modified = false;
        ShineCardListAdpt adapter = pagerView.adapter;
        String oldId = this.oldId;
        String newId = this.newId;
        // Both ids must be non-empty, the old id present and the new id free; otherwise nothing
        // moves, so a card already under newId is never overwritten.
        if (!TextUtils.isEmpty(oldId) && !TextUtils.isEmpty(newId)
                && adapter.keyedItems.containsKey(oldId) && !adapter.keyedItems.containsKey(newId)) {
            BaseCard card = (BaseCard) adapter.keyedItems.remove(oldId);
            // Only the map entry changes; the card's own key field and its place in items are left
            // as they are.
            adapter.keyedItems.put(newId, card);
            modified = true;
        }
        if (modified) {
            pagerView.adapter.notifyDataSetChanged();
        }
    }
}
