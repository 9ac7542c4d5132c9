/*
 * Runnable that the data-change observer posts to the UI thread to call the pager adapter's
 * onRefresh.
 */
package com.cm.show.pages.main.adapter;

/**
 * 刷新
 * 
 */
final class RefreshPagerTask implements Runnable {
	final DataChangeObserver observer;

	RefreshPagerTask(DataChangeObserver datachangeobserver) {
		observer = datachangeobserver;
	}

	public final void run() {
		observer.adapter.onRefresh();
	}
}
