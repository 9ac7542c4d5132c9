/*
 * Turns pull-to-refresh gestures on the likes list into requestLikes calls. Pulling down uses the
 * activity's maxId and pulling up uses its minId, with the last argument marking which direction
 * was asked for. Both ids are read from the activity when the gesture happens.
 */
package com.cm.show.pages.personal;

import android.widget.ListView;

import com.cm.pulltorefresh.PullToRefreshBase$OnRefreshListener2;

final class NotificationLikesRefreshListener implements
    PullToRefreshBase$OnRefreshListener2<ListView> {

  final NotificationLikesActivity activity;

  NotificationLikesRefreshListener(
      NotificationLikesActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPullDownToRefresh() {
    // Passes maxId, 0L, 0 here; pulling up passes 0L, minId, 1.
    NotificationLikesActivity.requestLikes(activity.maxId, 0L, 0);
  }

  @Override
  public void onPullUpToRefresh() {
    NotificationLikesActivity.requestLikes(0L, activity.minId, 1);
  }
}
