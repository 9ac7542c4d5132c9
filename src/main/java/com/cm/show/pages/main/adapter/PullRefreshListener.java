/*
 * Connects the pull-to-refresh widget to the adapter: pulling down calls onRefresh, and pulling up
 * calls onLoadMore, the same method the scroll listener calls near the list end.
 */
package com.cm.show.pages.main.adapter;

import android.widget.ListView;

import com.cm.pulltorefresh.PullToRefreshBase$OnRefreshListener2;

/**
 * 上下拉刷新
 * 
 */
final class PullRefreshListener implements PullToRefreshBase$OnRefreshListener2<ListView> {
	final WallFallPagerAdapter adapter;

	PullRefreshListener(WallFallPagerAdapter wallfallpageradapter) {
		adapter = wallfallpageradapter;
	}

	public final void onPullDownToRefresh() {
		adapter.onRefresh();
	}

	public final void onPullUpToRefresh() {
		adapter.onLoadMore();
	}
}
