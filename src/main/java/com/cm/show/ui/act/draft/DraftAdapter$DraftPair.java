/*
 * Items of one list row; second is null when the row holds one item.
 */
package com.cm.show.ui.act.draft;

public final class DraftAdapter$DraftPair {

    final DraftAdapter adapter;

    protected DraftItem first;
    protected DraftItem second;

    protected DraftAdapter$DraftPair(DraftAdapter adapter) {
        this.adapter = adapter;
    }
}
