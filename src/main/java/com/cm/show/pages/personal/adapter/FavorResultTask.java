/*
 * Runs on the main thread after a follow request. Only for result code 0 with a non-null relation
 * does it redraw the row, as followed, mutually followed or unfollowed, according to
 * LoginDataHelper's checks on the relation.
 */
package com.cm.show.pages.personal.adapter;

import com.cm.show.pages.login.LoginDataHelper;

final class FavorResultTask implements java.lang.Runnable {

	final com.cm.show.pages.personal.adapter.FavorRequestCallback callback;
	final byte resultCode;

	FavorResultTask(FavorRequestCallback callback, byte value) {
		this.callback = callback;
		resultCode = value;
	}

	public final void run() {
		if (this.resultCode == 0) {
			String relation = this.callback.data.getRelation();
			if (relation != null) {
				// Followed is tested before mutual, so a relation that both checks accept is shown
				// as followed.
				if (LoginDataHelper.isFollowed(relation)) {
					this.callback.adapter.showFollowed(this.callback.data, this.callback.holder);
				} else if (LoginDataHelper.isMutualFavor(relation)) {
					this.callback.adapter.showMutualFollowed(this.callback.data, this.callback.holder);
				} else {
					NotificationFavorAdapter.showUnfollowed(this.callback.holder);
				}
			}
		}
	}
}
