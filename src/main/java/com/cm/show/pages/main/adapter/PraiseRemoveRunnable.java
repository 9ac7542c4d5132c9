/*
 * Records a removed like in MainDataManager on a background thread, working from the count taken
 * before the change.
 */
package com.cm.show.pages.main.adapter;

import com.cm.show.pages.main.data.MainDataManager;
import com.cm.show.pages.main.event.PraiseEvent;

final class PraiseRemoveRunnable implements Runnable {
	final PraiseEvent event;
	final  int currTotalLikeInt;
	final FollowingWallFallAdapter adapter;

	PraiseRemoveRunnable(FollowingWallFallAdapter adapter,PraiseEvent event,
			int currTotalLikeInt) {
		this.adapter=adapter;
		this.event = event;
		this.currTotalLikeInt = currTotalLikeInt;
		
	}

	@Override
	public final void run() {
		// Runs only for source 1 events and stores the old count minus one, so 10 becomes 9.
		if (1 == event.source) {
			MainDataManager.getInstance().updateLiked(event.cardKey,
					currTotalLikeInt - 1);
		}
	}
}
