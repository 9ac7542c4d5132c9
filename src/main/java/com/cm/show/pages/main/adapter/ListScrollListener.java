/*
 * Bridges list scrolling to the rest of the app: state changes go out as events, and nearing the
 * end triggers loading more.
 */
package com.cm.show.pages.main.adapter;

import android.widget.AbsListView;

import com.cm.show.pages.main.event.ShineListViewScrollStateChangeEvent;

import de.greenrobot.event.EventBus;

/**
 * listview滑动
 * 
 */
final class ListScrollListener implements android.widget.AbsListView.OnScrollListener {
	final WallFallPagerAdapter adapter;

	ListScrollListener(WallFallPagerAdapter wallfallpageradapter) {
		adapter = wallfallpageradapter;
	}

	public final void onScrollStateChanged(AbsListView abslistview, int i) {
		// Every scroll-state change is posted on the default EventBus, so subscribers can react
		// without holding this list.
		EventBus.getDefault().post(new ShineListViewScrollStateChangeEvent(i));
	}

	public final void onScroll(AbsListView abslistview, int i, int j, int k) {
		// Example: k=20 items, first=10, visible=8 gives 18 > 17, so more are loaded; an empty
		// list (k=0) never triggers.
		if (k > 0 && i + j > k - 3)
			adapter.onLoadMore();
	}
}
