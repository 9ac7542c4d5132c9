/*
 * Records waterfall list scrolling on the adapter: a loading flag follows the scroll state, and
 * the first visible position and visible count are saved.
 */
package com.cm.show.pages.main.adapter;

import com.cm.multicolumnlist.view.PLA_AbsListView;

/**
 * 瀑布滑动
 * 
 */
final class WallFallScrollListener implements PLA_AbsListView.OnScrollListener {
	final WallFallAdapter adapter;

	WallFallScrollListener(WallFallAdapter wallfalladapter) {
		adapter = wallfalladapter;
	}

	public final void onScrollStateChanged(PLA_AbsListView pla_abslistview, int i) {
		// State 2 sets isLoading and state 0 clears it; state 1 leaves it as is, and the adapter
		// is told of every state.
		if (i == 2)
			adapter.isLoading = true;
		else if (i != 1 && i == 0)
			adapter.isLoading = false;
		adapter.onScrollStateChanged(i);
	}

	public final void onScroll(PLA_AbsListView pla_abslistview, int i, int j, int k) {
		// j is the count of visible items; the total count k is not stored.
		adapter.lastVisible = i;
		adapter.itemCount = j;
	}
}
