/*
 * Title bar handler for the notification screen. Component code 2 calls finishPage, and any other
 * code does nothing.
 */
package com.cm.show.pages.personal;

import android.view.View;

import com.cm.show.ui.shine.ShineActCustomTitleLayout$OnComponentClicked;

final class NotificationTitleClickListener implements ShineActCustomTitleLayout$OnComponentClicked {

  final NotificationActivity activity;

  NotificationTitleClickListener(
      NotificationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onComponentClick(View v, byte c) {
    switch (c) {
      case 2:
        activity.finishPage();
        break;
    }
  }
}
