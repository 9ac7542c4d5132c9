package com.cm.pulltorefresh;

/**
 * The direction a PullToRefreshBase scrolls and is pulled in.
 */
public enum PullToRefreshBase$Orientation {
    VERTICAL,
    HORIZONTAL
}
