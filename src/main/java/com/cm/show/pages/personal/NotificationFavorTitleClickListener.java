/*
 * Title bar handler for the favor screen. Component code 2 finishes the activity with its
 * animation, and every other code is ignored.
 */
package com.cm.show.pages.personal;

import android.view.View;

import com.cm.show.ui.shine.ShineActCustomTitleLayout$OnComponentClicked;

final class NotificationFavorTitleClickListener implements
    ShineActCustomTitleLayout$OnComponentClicked {

  final NotificationFavorActivity activity;

  NotificationFavorTitleClickListener(
      NotificationFavorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onComponentClick(View v, byte c) {
    switch (c) {
      case 2:
        activity.finishWithAnimation();
        break;
    }
  }
}
