/*
 * Handles the top-rank request result: on success it stores the rank id and comment on the adapter
 * as title and subtitle, reports them, and posts a main-thread task that refreshes the rank header
 * icons.
 */
package com.cm.show.pages.main.adapter;

import com.cm.common.run.MainThreadHandler;
import com.cm.show.ui.act.rank.bean.TopRankBean;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cm.show.ui.request.ShinePostBaseRequest;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;
import com.cm.show.ui.request.ShinePostBaseRequest$IRequestCallback;

import java.util.List;

/**
 * 排行榜请求
 * 
 */
final class TopRankCallback implements ShinePostBaseRequest$IRequestCallback {
	final WallFallPagerAdapter adapter;

	TopRankCallback(WallFallPagerAdapter wallfallpageradapter) {
		adapter = wallfallpageradapter;
	}

	public final void onResult(ShinePostBaseRequest$Result result) {
		// A null result or any nonzero code counts as failure and leaves the adapter untouched.
		if (result == null || result.code != 0)
			return;
		if (result.extra instanceof TopRankBean) {
			TopRankBean toprankbean = (TopRankBean) result.extra;
			if (toprankbean != null && toprankbean.isValid()) {
				com.cm.show.ui.act.rank.bean.TopRankBean.Data data = toprankbean
						.getData();
				if (data != null) {
					// Title and subtitle are written here and read later by the icons task and the
					// top-user click listener.
					adapter.title = data.getId();
					ShineInfocReporter.setRankId(adapter.title);
					adapter.subtitle = data.getComment();
					List list = data.getIcons();
					// Icon loading touches views, so it is posted to the main thread; the icon
					// list may be null, and that task allows for it.
					MainThreadHandler.post(new TopRankIconsTask(this, list));
					// Statistic code 1 marks rank data applied; the click listener reports code 2.
					ShineInfocReporter.reportRankingStatic((byte) 1);
				}
			}
		}
	}
}
