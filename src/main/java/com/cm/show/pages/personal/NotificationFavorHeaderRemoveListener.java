/*
 * Click listener that takes the header view off the favor list and stores a true flag under
 * message_stranger_header_removed.
 */
package com.cm.show.pages.personal;

import android.view.View;
import android.widget.ListView;

final class NotificationFavorHeaderRemoveListener implements
    View.OnClickListener {

  final NotificationFavorActivity activity;

  NotificationFavorHeaderRemoveListener(
      NotificationFavorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    ListView listView = activity.favorListView.getRefreshableView();
    listView.removeHeaderView(activity.headerView);

    // The flag goes into the activity's config manager, so it lasts beyond this click where other
    // code can read it.
    activity.configManager.putBoolean("message_stranger_header_removed", true);
  }
}
