package com.cm.show.pages.main.event;

/**
 * Scroll state of a card list (AbsListView scroll state values).
 */
public class ShineListViewScrollStateChangeEvent {
    public int scrollState;

    public ShineListViewScrollStateChangeEvent(int scrollState) {
        this.scrollState = scrollState;
    }
}
