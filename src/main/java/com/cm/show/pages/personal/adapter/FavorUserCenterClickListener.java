/*
 * Opens the sender's user center when tapped. It builds a UserCenterActParam whose url field holds
 * the sender's openid and whose type is 19, then starts UserCenterAct from the adapter's activity.
 */
package com.cm.show.pages.personal.adapter;

import android.view.View;

import com.cm.show.pages.personal.model.NotificationData$Data;
import com.cm.show.ui.act.usercenter.UserCenterAct;
import com.cm.show.ui.act.usercenter.UserCenterActParam;

final class FavorUserCenterClickListener implements View.OnClickListener {

	final com.cm.show.pages.personal.adapter.NotificationFavorAdapter adapter;
	final NotificationData$Data data;

	FavorUserCenterClickListener(NotificationFavorAdapter adapter,
			NotificationData$Data value) {
		this.adapter = adapter;
		data = value;
	}

	public final void onClick(View view) {
		UserCenterActParam param = new UserCenterActParam();
		param.url = (this.data.getOpenid());
		param.type = (19);
		UserCenterAct.start(this.adapter.activity, param);
	}
}
