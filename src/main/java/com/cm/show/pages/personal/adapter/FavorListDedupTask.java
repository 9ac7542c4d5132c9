/*
 * Builds a list that keeps only the first entry for each openid from the adapter's items, in their
 * original order. It then posts FavorListUpdateTask to install that list on the main thread. Every
 * item is compared against all entries kept so far, so the work grows quadratically with the list
 * size.
 */
package com.cm.show.pages.personal.adapter;

import com.cm.common.run.MainThreadHandler;
import com.cm.show.pages.personal.model.NotificationData$Data;

import java.util.ArrayList;
import java.util.List;

final class FavorListDedupTask implements java.lang.Runnable {

	final com.cm.show.pages.personal.adapter.NotificationFavorAdapter adapter;

	FavorListDedupTask(NotificationFavorAdapter adapter) {
		this.adapter = adapter;
	}

	public final void run() {
		List uniqueList = new ArrayList();
		// A null or empty items list yields an empty list, which is still posted and so replaces
		// items with an empty list.
		if (adapter.items != null && !adapter.items.isEmpty()) {
			for (int i = 0; i < adapter.items.size(); i++) {
				if (uniqueList.size() != 0) {
					// The inner loop stops as soon as an openid matches, and an item is added only
					// when j reaches the last kept entry without a match. Example: openids A, B, A
					// keep A; then B, because j=0 is the last index and does not match; the second
					// A stops at j=0 and is dropped.
					for (int j = 0; j < uniqueList.size()
							&& !((NotificationData$Data) adapter.items.get(i))
									.getOpenid().equals(
											((NotificationData$Data) uniqueList.get(j))
													.getOpenid()); j++) {
						if (j == uniqueList.size() - 1) {
							uniqueList.add(adapter.items.get(i));

							break;
						}
					}
				} else {
					uniqueList.add(adapter.items.get(i));
				}
			}
		}

		// The deduplicated list is handed over through MainThreadHandler. items is not touched
		// here.
		MainThreadHandler.post(new FavorListUpdateTask(this, uniqueList));
	}
}
