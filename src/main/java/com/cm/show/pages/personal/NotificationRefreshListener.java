/*
 * Turns pull-to-refresh gestures on the notification list into requestNotifications calls. Pulling
 * down uses the activity's topSt and pulling up uses its bottomSt, with the last argument marking
 * the direction. Both values are read from the activity when the gesture happens.
 */
package com.cm.show.pages.personal;

import android.widget.ListView;

import com.cm.pulltorefresh.PullToRefreshBase$OnRefreshListener2;

final class NotificationRefreshListener implements
    PullToRefreshBase$OnRefreshListener2<ListView> {

  final NotificationActivity activity;

  NotificationRefreshListener(
      NotificationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPullDownToRefresh() {
    // Passes topSt, 0, 0 here; pulling up passes 0, bottomSt, 1.
    NotificationActivity.requestNotifications(activity.topSt, 0,
        0);
  }

  @Override
  public void onPullUpToRefresh() {
    NotificationActivity.requestNotifications(0, activity.bottomSt,
        1);
  }
}
