/*
 * Turns pull-to-refresh gestures on the favor list into requestFavors calls. Pulling down uses the
 * activity's maxId and pulling up uses its minId, with the last argument marking which direction
 * was asked for. Both ids are read from the activity when the gesture happens.
 */
package com.cm.show.pages.personal;

import android.widget.ListView;

import com.cm.pulltorefresh.PullToRefreshBase$OnRefreshListener2;

final class NotificationFavorRefreshListener implements
    PullToRefreshBase$OnRefreshListener2<ListView> {

  final NotificationFavorActivity activity;

  NotificationFavorRefreshListener(
      NotificationFavorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPullDownToRefresh() {
    // Passes maxId, 0L, 0 here; pulling up passes 0L, minId, 1.
    NotificationFavorActivity.requestFavors(activity.maxId, 0L, 0);
  }

  @Override
  public void onPullUpToRefresh() {
    NotificationFavorActivity.requestFavors(0L, activity.minId, 1);
  }
}
