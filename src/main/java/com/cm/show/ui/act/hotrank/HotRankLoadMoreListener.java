/*
 * When the list's last item shows, asks the activity for the next page unless the adapter is full,
 * and otherwise ends the pull-to-refresh state.
 */
package com.cm.show.ui.act.hotrank;

import com.cm.pulltorefresh.PullToRefreshBase$OnLastItemVisibleListener;

final class HotRankLoadMoreListener implements PullToRefreshBase$OnLastItemVisibleListener {
    final HotRankActivity activity;

    HotRankLoadMoreListener(HotRankActivity hotRankActivity) {
        this.activity = hotRankActivity;
    }

    @Override
    public final void onLastItemVisible() {
        boolean loadStarted = false;
        try {
            loadStarted = !this.activity.adapter.isFull() && HotRankActivity.requestNextPage(this.activity);
        } finally {
            // Finish the refresh state unless a new page load was started
            if (!loadStarted) {
                // Runs in finally, so the refresh state also ends when the page request throws.
                this.activity.refreshListView.post(new HotRankLoadMoreTask(this));
            }
        }
    }
}
