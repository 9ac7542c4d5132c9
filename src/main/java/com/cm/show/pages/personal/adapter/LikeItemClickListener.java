/*
 * Routes taps inside a like-notification row by view id. The avatar opens the liker's user center,
 * the item container opens the liked item, and any other id is ignored.
 */
package com.cm.show.pages.personal.adapter;

import android.view.View;

import com.cm.show.pages.personal.model.NotificationData$Data;
import com.cmcm.shine.R;

final class LikeItemClickListener implements View.OnClickListener {

	final com.cm.show.pages.personal.adapter.NotificationLikesAdapter adapter;
	private NotificationData$Data data;

	public LikeItemClickListener(NotificationLikesAdapter adapter,
			NotificationData$Data data) {
		this.adapter = adapter;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.like_avator:
			adapter.openUserCenter(data);
			break;
		case R.id.item_like_container:
			adapter.openLikedItem(data);
			break;
		}
	}
}
