package com.cm.show.pages.personal;

import android.widget.ListView;

import com.cm.pulltorefresh.PullToRefreshBase$OnRefreshListener2;

final class PersonalVideoRefreshListener implements PullToRefreshBase$OnRefreshListener2<ListView> {
	final PersonalVideoActivity activity;

	PersonalVideoRefreshListener(PersonalVideoActivity activity) {
		this.activity = activity;
	}

	/**
	 * Pull down calls loadNewer and pull up calls loadOlder, so each direction has its own
	 * load path.
	 */
	@Override
	public final void onPullDownToRefresh() {
		PersonalVideoActivity.loadNewer(activity);
	}

	@Override
	public final void onPullUpToRefresh() {
		PersonalVideoActivity.loadOlder(activity);
	}
}
