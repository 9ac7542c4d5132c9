package com.cm.pulltorefresh;

/**
 * Which ends of a PullToRefreshBase can be pulled. The values in this order are the ptrMode
 * attribute's (disabled 0, pullFromStart 1, pullFromEnd 2, both 3).
 */
public enum PullToRefreshBase$Mode {
    DISABLED,
    PULL_FROM_START,
    PULL_FROM_END,
    BOTH;

    static PullToRefreshBase$Mode mapIntToValue(int value) {
        for (PullToRefreshBase$Mode mode : values()) {
            if (mode.ordinal() == value) {
                return mode;
            }
        }
        return PULL_FROM_START;
    }

    boolean permitsPullToRefresh() {
        return this != DISABLED;
    }

    boolean showHeaderLoadingLayout() {
        return this == PULL_FROM_START || this == BOTH;
    }

    boolean showFooterLoadingLayout() {
        return this == PULL_FROM_END || this == BOTH;
    }
}
