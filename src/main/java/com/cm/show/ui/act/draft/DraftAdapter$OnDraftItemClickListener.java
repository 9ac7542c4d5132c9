/*
 * Callback for a tapped draft with its status, and for long presses.
 */
package com.cm.show.ui.act.draft;

public interface DraftAdapter$OnDraftItemClickListener {
    public abstract void onItemClick(DraftItem item, byte status);
    public abstract void onItemLongClick(DraftItem item);
}
