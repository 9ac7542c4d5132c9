/*
 * Retry callback for the empty view that calls loadResults again, which clears the list and sends
 * a new search request.
 */
package com.cm.show.ui.act.main.userfilter;

import com.cm.show.pages.personal.view.PersonalDetailEmptyView$OnRetryListener;

final class RetryListener implements PersonalDetailEmptyView$OnRetryListener {
    final UserFilterResultAct activity;

    RetryListener(UserFilterResultAct activity){
        this.activity = activity;
    }

    @Override
    public final void onRetry() {
        this.activity.loadResults();
    }
}
