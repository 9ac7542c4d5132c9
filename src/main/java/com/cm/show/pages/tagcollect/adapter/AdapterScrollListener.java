/*
 * Forwards scroll callbacks from a PLA_AbsListView to a CollectBaseAdapter. It first records the
 * fling state and the visible range in the adapter's fields, so the subclass hooks it then calls
 * already see the updated values.
 */
package com.cm.show.pages.tagcollect.adapter;

import com.cm.multicolumnlist.view.PLA_AbsListView;

final class AdapterScrollListener implements PLA_AbsListView.OnScrollListener {

	final CollectBaseAdapter adapter;

	AdapterScrollListener(CollectBaseAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
		if (scrollState == 2) { // fling
			adapter.flinging = true;
		} else if (scrollState == 1) { // touch scroll: state unchanged

		} else if (scrollState == 0) { // idle
			adapter.flinging = false;
		}
		// Touch scrolling (state 1) leaves flinging as it was, so it stays true until the list
		// reports idle.
		adapter.onScrollStateChanged(view, scrollState);
	}

	@Override
	public final void onScroll(PLA_AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		adapter.firstVisible = firstVisibleItem;
		adapter.visibleCount = visibleItemCount;
		adapter.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}
}
