package com.cm.show.pages.personal;

import android.widget.ListView;

import com.cm.pulltorefresh.PullToRefreshBase$OnRefreshListener2;

final class PersonalVideoChooseRefreshListener implements PullToRefreshBase$OnRefreshListener2<ListView> {
	final PersonalVideoChooseActivity activity;

	PersonalVideoChooseRefreshListener(PersonalVideoChooseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Pull down triggers loadNewer and pull up triggers loadOlder, one method per load
	 * direction.
	 */
	@Override
	public final void onPullDownToRefresh() {
		PersonalVideoChooseActivity.loadNewer(activity);
	}

	@Override
	public final void onPullUpToRefresh() {
		PersonalVideoChooseActivity.loadOlder(activity);
	}
}
