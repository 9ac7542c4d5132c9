/*
 * Click listener that opens the top-user screen with the rank title and subtitle last stored by
 * the rank callback, then reports ranking statistic 2.
 */
package com.cm.show.pages.main.adapter;

import android.view.View;

import com.cm.show.ui.act.rank.TopUserActivity;
import com.cm.show.ui.report.ShineInfocReporter;

/**
 * 当前排行人气
 * 
 */
final class TopUserClickListener implements android.view.View.OnClickListener {
	final WallFallPagerAdapter adapter;

	TopUserClickListener(WallFallPagerAdapter wallfallpageradapter) {
		adapter = wallfallpageradapter;
	}

	public final void onClick(View view) {
		// Values are read at click time, so a newer rank result changes what the next click
		// passes.
		TopUserActivity.start(adapter.activity, adapter.title,
				adapter.subtitle);
		ShineInfocReporter.reportRankingStatic((byte) 2);
	}
}
