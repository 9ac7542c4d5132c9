package com.cm.show.pages.personal.adapter;

import java.util.List;

final class FavorListUpdateTask implements java.lang.Runnable {

	final com.cm.show.pages.personal.adapter.FavorListDedupTask dedupTask;
	final List list;

	FavorListUpdateTask(FavorListDedupTask task, List value) {
		dedupTask = task;
		list = value;
	}

	/**
	 * items must be replaced before notifyDataSetChanged, or the rows rebind to the old list.
	 */
	public final void run() {
		dedupTask.adapter.items = this.list;
		dedupTask.adapter.notifyDataSetChanged();
	}
}
