package com.cm.show.pages.personal;

import com.cm.show.pages.personal.model.NotificationData$Data;
import com.cm.show.pages.personal.utils.PersonalInfoCacheHelper$OnReadFileCompleteListener;

import com.cmcm.shine.R;

import java.util.List;

final class NotificationFavorReadListener implements
    PersonalInfoCacheHelper$OnReadFileCompleteListener {

  final NotificationFavorActivity activity;

  NotificationFavorReadListener(
      NotificationFavorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReadComplete(List<NotificationData$Data> datas) {
    // Drops the result once the activity is finishing.
    if (activity.isFinishing()) {
      return;
    }
    if (datas != null && !datas.isEmpty()) {
      activity.bindData(datas, 0, false);
    }

    // With network, an empty cache shows the loading dialog (the reply dismisses it) before
    // requesting; offline with no cache, the
    // empty view shows.
    if (activity.checkNetworkAvailable()) {
      if (datas == null || datas.isEmpty()) {
        activity.showLoadingDialog(R.string.photostrim_tag_str_loading);
      }
      NotificationFavorActivity.requestFavors(activity.maxId,
          0L, 0);
    } else {
      if (datas == null || datas.isEmpty()) {
        activity.showEmptyView();
      }
    }
  }
}
