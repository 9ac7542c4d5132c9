/*
 * Handles the list's pull gestures. Pulling down asks the activity for the first page and pulling
 * up asks for the next page, and each direction has its own loading flag on the activity. The flag
 * is set only when a request starts. In every other case, the refresh animation is stopped through
 * a posted runnable.
 */
package com.cm.show.ui.act.follow;

import android.widget.ListView;

import com.cm.pulltorefresh.PullToRefreshBase$OnRefreshListener2;

final class RefreshListener implements PullToRefreshBase$OnRefreshListener2<ListView> {
    final PersonalFollowActivity activity;

    RefreshListener(PersonalFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh() {
        boolean failed = true;
        try {
            // If that direction is already marked as loading, the flag is cleared and no request
            // is sent, so the animation is stopped below.
            if (activity.isLoading) {
                activity.isLoading = false;
            } else if (activity.checkNetworkAvailable()) {
                // With no network, failed stays true and the animation is stopped.
                failed = (!activity.requestPage()); // true-失败
            }
        } catch (Throwable tr) {
            // Stops the animation before rethrowing, so the list is not left spinning.
            postRefreshDone();
            throw tr;
        }
        if (failed) {
            postRefreshDone();
        } else {
            activity.isLoading = true;
        }
    }

    @Override
    public void onPullUpToRefresh() {
        boolean failed = true;
        try {
            if (activity.isLoadingMore) {
                activity.isLoadingMore = false;
            } else if (activity.checkNetworkAvailable()) {
                failed = (!PersonalFollowActivity.requestNextPage(activity)); // true-失败
            }
        } catch (Throwable tr) {
            postRefreshDone();
            throw tr;
        }
        if (failed) {
            postRefreshDone();
        } else {
            activity.isLoadingMore = true;
        }
    }

    /**
     * 延时停止刷新动画
     */
    private void postRefreshDone() {
        // Posting runs onRefreshComplete later from the list's message queue, not inside this
        // refresh callback.
        activity.listView.post(new RefreshRunnable(this));
    }
}
