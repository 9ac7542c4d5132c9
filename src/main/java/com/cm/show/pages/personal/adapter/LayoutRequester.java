/*
 * A Runnable that calls the adapter's requestLayout, so that a layout request can be posted to a
 * handler rather than made inline.
 */
package com.cm.show.pages.personal.adapter;

final class LayoutRequester implements java.lang.Runnable {

	final com.cm.show.pages.personal.adapter.HorizontalListAdapter adapter;

	LayoutRequester(HorizontalListAdapter adapter) {
		this.adapter = adapter;
	}

	public final void run() {
		adapter.requestLayout();
	}
}
