package com.cm.pulltorefresh;

import android.view.View;

/**
 * Told when the user has pulled an end far enough and let go: the start (down) or the end (up).
 */
public interface PullToRefreshBase$OnRefreshListener2<V extends View> {

    void onPullDownToRefresh();

    void onPullUpToRefresh();
}
