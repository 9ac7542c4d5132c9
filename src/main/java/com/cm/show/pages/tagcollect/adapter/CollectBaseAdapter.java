/*
 * Base adapter whose scroll state is shared with AdapterScrollListener. The listener writes
 * firstVisible, visibleCount and flinging, then calls the empty onScroll hooks, which subclasses
 * override to react.
 */
package com.cm.show.pages.tagcollect.adapter;

import android.widget.BaseAdapter;

import com.cm.multicolumnlist.view.PLA_AbsListView;
import com.cm.multicolumnlist.view.XListView;

public abstract class CollectBaseAdapter extends BaseAdapter {
	protected XListView listView;

	protected int firstVisible;
	protected int visibleCount;
	protected boolean flinging = false;

	protected void onScrollStateChanged(PLA_AbsListView view, int scrollState) {}

	protected void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

	/**
	 * Until this runs, listView is null and no scroll state reaches the adapter's fields or hooks.
	 */
	public final void setListView(XListView listView) {
		this.listView = listView;
		this.listView.setOnScrollListener(new AdapterScrollListener(this));
	}
}
