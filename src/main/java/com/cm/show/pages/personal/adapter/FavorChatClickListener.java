/*
 * Opens a chat with the notification's sender when tapped. It passes the sender's openid, icon,
 * getUs value and gender to ChatActivity.startChat from the adapter's activity, along with the
 * constant "5".
 */
package com.cm.show.pages.personal.adapter;

import android.view.View;

import com.cm.show.pages.message.activity.ChatActivity;
import com.cm.show.pages.personal.model.NotificationData$Data;

final class FavorChatClickListener implements View.OnClickListener {

	final com.cm.show.pages.personal.adapter.NotificationFavorAdapter adapter;
	final NotificationData$Data data;

	FavorChatClickListener(NotificationFavorAdapter adapter,
			NotificationData$Data value) {
		this.adapter = adapter;
		data = value;
	}

	public final void onClick(View view) {
		ChatActivity
				.startChat(adapter.activity, this.data.getOpenid(), this.data.getIcon(), this.data.getUs(), this.data.getGender(), "5");
	}
}
