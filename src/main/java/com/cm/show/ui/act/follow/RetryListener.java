/*
 * Retry action for the empty view: it hides the empty view, then has the activity load its data
 * again.
 */
package com.cm.show.ui.act.follow;

import com.cm.show.pages.personal.view.PersonalDetailEmptyView$OnRetryListener;

final class RetryListener implements PersonalDetailEmptyView$OnRetryListener {
    final PersonalFollowActivity activity;

    RetryListener(PersonalFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.hideEmptyView();
        activity.loadData();
    }
}
