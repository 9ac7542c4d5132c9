/*
 * Click listener that removes one header view from the adapter's list.
 */
package com.cm.show.pages.main.adapter;

import android.view.View;

/**
 * 隐藏视图
 * 
 */

final class HideViewClickListener implements android.view.View.OnClickListener {
	final WallFallPagerAdapter adapter;
	final View view;

	HideViewClickListener(WallFallPagerAdapter wallfallpageradapter, View view1) {
		adapter = wallfallpageradapter;
		view = view1;
	}

	/**
	 * The clicked view argument is ignored; the header stored at construction is the one removed.
	 */
	public final void onClick(View view1) {
		WallFallPagerAdapter.removeHeaderView(adapter, view);
	}
}
