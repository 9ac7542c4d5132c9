/*
 * Shows the notification activity's loading dialog with the photostrim_tag_str_loading string.
 * FavorClickListener posts this task when a follow request starts.
 */
package com.cm.show.pages.personal.adapter;

import com.cmcm.shine.R;

final class FavorLoadingTask implements java.lang.Runnable {

	final com.cm.show.pages.personal.adapter.NotificationFavorAdapter adapter;

	FavorLoadingTask(NotificationFavorAdapter adapter) {
		this.adapter = adapter;
	}

	public final void run() {
		adapter.activity.showLoadingDialog(R.string.photostrim_tag_str_loading);
	}
}
