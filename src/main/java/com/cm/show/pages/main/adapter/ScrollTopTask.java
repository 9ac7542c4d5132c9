/*
 * Runnable that scrolls the adapter's activity to position 0; the activity must be non-null when
 * it runs.
 */
package com.cm.show.pages.main.adapter;

/**
 * 滚到顶部
 * 
 */
final class ScrollTopTask implements Runnable {
	final WallFallPagerAdapter adapter;

	ScrollTopTask(WallFallPagerAdapter wallfallpageradapter) {
		adapter = wallfallpageradapter;
	}

	public final void run() {
		adapter.activity.scrollToPosition(0);
	}
}
