/*
 * Re-runs the activity's loadData when the empty-state view reports a retry, so loading can be
 * attempted again from that view.
 */
package com.cm.show.ui.act.rank;

import com.cm.show.pages.personal.view.PersonalDetailEmptyView$OnRetryListener;

final class RetryListener implements PersonalDetailEmptyView$OnRetryListener {
  final TopUserActivity activity;

  RetryListener(TopUserActivity paramTopUserActivity) {
    this.activity = paramTopUserActivity;
  }

  @Override
  public final void onRetry() {
    this.activity.loadData();
  }
}
