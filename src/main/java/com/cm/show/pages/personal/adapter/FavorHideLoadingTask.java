/*
 * Dismisses the notification activity's loading dialog. FavorRequestCallback posts this task to
 * the main thread once the follow request returns.
 */
package com.cm.show.pages.personal.adapter;

final class FavorHideLoadingTask implements java.lang.Runnable {

	final com.cm.show.pages.personal.adapter.NotificationFavorAdapter adapter;

	FavorHideLoadingTask(NotificationFavorAdapter adapter) {
		this.adapter = adapter;
	}

	public final void run() {
		adapter.activity.dismissLoadingDialog();
	}
}
