package com.cm.pulltorefresh;

/**
 * Told as soon as the list's second-to-last item comes on screen, so more can load before the end.
 */
public interface PullToRefreshBase$OnLastSecondItemVisibleListener {

    void onLastSecondItemVisible();
}
