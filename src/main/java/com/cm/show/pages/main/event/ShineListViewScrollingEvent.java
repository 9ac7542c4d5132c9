/*
 * Carries one scroll callback of a PLA_AbsListView over the event bus, so subscribers can follow
 * the list's scroll position without being its listener.
 */
package com.cm.show.pages.main.event;

import com.cm.multicolumnlist.view.PLA_AbsListView;

/**
 * A card wall scrolled, with the arguments of PLA_AbsListView.OnScrollListener.onScroll.
 */
public class ShineListViewScrollingEvent {
    public PLA_AbsListView view;
    /**
     * Index of the first visible item; the last visible one is firstVisibleItem + visibleItemCount
     * - 1.
     */
    public int firstVisibleItem;
    public int visibleItemCount;
    public int totalItemCount;

    public ShineListViewScrollingEvent(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount,
                                       int totalItemCount) {
        this.view = view;
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;
    }
}
