/*
 * Handles a click on the favor entry in the notification header. It hides that entry's unread
 * count, marks the messages read through MainDataManager with the codes "5" and "1", and then
 * opens the favor notification screen.
 */
package com.cm.show.pages.personal;

import android.view.View;

import com.cm.show.pages.main.data.MainDataManager;
import com.cmcm.shine.R;

final class NotificationFavorClickListener implements View.OnClickListener {

  final NotificationActivity activity;

  NotificationFavorClickListener(
      NotificationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.headerView.findViewById(R.id.favorMsgCountTV).setVisibility(
        View.GONE);
    MainDataManager.getInstance()
        .markRead("5", "1");
    NotificationFavorActivity.start(activity);
  }
}
