/*
 * Opens a user center page for a tapped favor notification. It maps the tapped list position to an
 * adapter item and passes that item's openid as the page parameter.
 */
package com.cm.show.pages.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cm.show.pages.personal.model.NotificationData$Data;
import com.cm.show.ui.act.usercenter.UserCenterAct;
import com.cm.show.ui.act.usercenter.UserCenterActParam;

import java.util.List;

final class NotificationFavorItemClickListener implements
    AdapterView.OnItemClickListener {

  final NotificationFavorActivity activity;
  final ListView listView;

  NotificationFavorItemClickListener(
      NotificationFavorActivity activity, ListView listView) {
    this.activity = activity;
    this.listView = listView;
  }

  @Override
  public void onItemClick(AdapterView<?> parent,
      View view, int pos, long id) {
    final int headerCount = listView.getHeaderViewsCount();
    // Header rows come before the items, so the header count is taken off; with one header, pos 3
    // maps to item 2, and pos 0 gives -1 and returns.
    final int position = pos - headerCount;
    final List<NotificationData$Data> datas = activity.adapter.items;
    // A null item list counts as size 0, so every tap then fails the range check and returns.
    int size = datas == null ? 0 : datas.size();
    if (position < 0 || position >= size) {
      return;
    }

    final NotificationData$Data data = datas.get(position);
    if (data == null) {
      return;
    }

    // Items with a null or empty openid open nothing.
    final String openid = data.getOpenid();
    if (TextUtils.isEmpty(openid)) {
      return;
    }

    final UserCenterActParam param = new UserCenterActParam();
    param.url = openid;
    param.type = 19;
    UserCenterAct.start(activity, param);
  }
}
