/*
 * Holds two VideoViewHolder slots, left and right, for one list row with two video cells; both
 * start null.
 */
package com.cm.show.ui.act.main.personal;

final class PairViewHolder {
    public VideoViewHolder leftHolder;
    public VideoViewHolder rightHolder;
    final MainPersonalAdapter adapter;

    private PairViewHolder(MainPersonalAdapter mainPersonalAdapter) {
        this.adapter = mainPersonalAdapter;
    }

    /**
     * The byte argument is ignored; only the adapter is stored.
     */
    PairViewHolder(MainPersonalAdapter mainPersonalAdapter, byte b) {
        this(mainPersonalAdapter);
    }
}
