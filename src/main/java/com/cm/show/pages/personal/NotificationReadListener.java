/*
 * Runs when cached notifications have been read. A non-empty list is bound to the activity and
 * then reported through onCacheLoaded.
 */
package com.cm.show.pages.personal;

import com.cm.show.pages.personal.model.NotificationData$Data;
import com.cm.show.pages.personal.utils.PersonalInfoCacheHelper$OnReadFileCompleteListener;

import java.util.List;

final class NotificationReadListener implements
    PersonalInfoCacheHelper$OnReadFileCompleteListener {

  final NotificationActivity activity;

  NotificationReadListener(
      NotificationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReadComplete(
      List<NotificationData$Data> datas) {
    if (datas != null && datas.size() > 0) {
      NotificationActivity.bindItems(activity, datas);
      activity.onCacheLoaded();
    }
    // This request is sent even for a null or empty cache, so the screen always goes on to fetch
    // from topSt, the same call a pull down makes.
    NotificationActivity.requestNotifications(
        activity.topSt, 0, 0);
  }
}
