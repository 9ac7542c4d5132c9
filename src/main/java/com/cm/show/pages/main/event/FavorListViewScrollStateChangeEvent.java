package com.cm.show.pages.main.event;

/**
 * Scroll state of the following feed list (AbsListView scroll state values).
 */
public class FavorListViewScrollStateChangeEvent {
    public int scrollState;

    public FavorListViewScrollStateChangeEvent(int scrollState) {
        this.scrollState = scrollState;
    }
}
