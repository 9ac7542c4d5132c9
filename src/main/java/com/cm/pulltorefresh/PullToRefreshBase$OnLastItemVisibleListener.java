package com.cm.pulltorefresh;

/**
 * Told when scrolling stops with the list's last item on screen.
 */
public interface PullToRefreshBase$OnLastItemVisibleListener {

    void onLastItemVisible();
}
