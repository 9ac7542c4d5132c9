/*
 * Forwards every scroll-state change of a list to each attached child that is a
 * ShineListBasePairWebpView, so pair rows can update their visibility; onScroll positions are
 * ignored.
 */
package com.cm.show.pages.personal;

import android.view.View;
import android.widget.AbsListView;

import com.cm.show.ui.shine.ShineListBasePairWebpView;

final class ShineListScrollListener implements AbsListView.OnScrollListener {
	final PersonalVideoActivity activity;

	ShineListScrollListener(PersonalVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (view != null) {
			// getChildCount covers only the child views currently attached, not every adapter
			// item.
			int childCount = view.getChildCount();
			for (int index = 0; index < childCount; ++index) {
				final View child = view.getChildAt(index);
				if (child != null && child instanceof ShineListBasePairWebpView) {
					((ShineListBasePairWebpView) child).updateVisibility(scrollState);
				}
			}
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
