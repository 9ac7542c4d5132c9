/*
 * Runnable posted by the load-more listener that marks the activity's refresh list view as done
 * refreshing.
 */
package com.cm.show.ui.act.hotrank;

final class HotRankLoadMoreTask implements Runnable {
    final HotRankLoadMoreListener listener;

    HotRankLoadMoreTask(HotRankLoadMoreListener hotRankLoadMoreListener) {
        this.listener = hotRankLoadMoreListener;
    }

    @Override
    public final void run() {
        this.listener.activity.refreshListView.onRefreshComplete();
    }
}
