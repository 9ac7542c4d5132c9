/*
 * Once the cache helper reports that a sync has finished, asks the activity to load its comment
 * cache, so that cache is read only after syncing.
 */
package com.cm.show.pages.personal;

import com.cm.show.pages.personal.utils.PersonalInfoCacheHelper$OnSyncCompleteListener;

final class NotificationSyncCompleteListener implements
    PersonalInfoCacheHelper$OnSyncCompleteListener {

  final NotificationActivity activity;

  NotificationSyncCompleteListener(
      NotificationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSyncComplete() {
    activity.loadCommentCache();
  }
}
