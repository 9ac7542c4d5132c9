/*
 * Runnable that scrolls a given XListView to its top; run touches only the list, not the adapter.
 */
package com.cm.show.pages.main.adapter;

import com.cm.multicolumnlist.view.XListView;

/**
 * 刷新列表
 * 
 */
final class XListViewRefreshTask implements Runnable {
	final XListView listView;
	final WallFallPagerAdapter adapter;

	XListViewRefreshTask(WallFallPagerAdapter wallfallpageradapter,
			XListView xlistview) {
		adapter = wallfallpageradapter;
		listView = xlistview;
	}

	public final void run() {
		listView.scrollToTop();
	}
}
