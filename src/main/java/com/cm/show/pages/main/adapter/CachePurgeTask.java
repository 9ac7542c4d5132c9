/*
 * Runnable that, when run, asks the permanent database manager singleton to mark its pending
 * entries as read.
 */
package com.cm.show.pages.main.adapter;

import com.cm.show.ui.data.ShinePermanentDBMgr;

/**
 * 标记已读
 */
final class CachePurgeTask implements Runnable {
	final WallFallPagerAdapter adapter;

	CachePurgeTask(WallFallPagerAdapter wallfallpageradapter) {
		adapter = wallfallpageradapter;
	}

	public final void run() {
		ShinePermanentDBMgr.getInstance().markPendingAsRead();
	}
}
