/*
 * Handles a click on the likes entry in the notification header. It hides the unread count, marks
 * the messages read through MainDataManager with the codes "4" and "1", and then opens the likes
 * screen with the argument "2".
 */
package com.cm.show.pages.personal;

import android.view.View;

import com.cm.show.pages.main.data.MainDataManager;
import com.cmcm.shine.R;

final class NotificationLikesClickListener implements View.OnClickListener {

  final NotificationActivity activity;

  NotificationLikesClickListener(
      NotificationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.headerView.findViewById(R.id.msgCountTV).setVisibility(View.GONE);
    MainDataManager.getInstance()
        .markRead("4", "1");
    NotificationLikesActivity.start(activity, "2");
  }
}
