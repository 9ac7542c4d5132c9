package com.cm.show.pages.personal;

import android.widget.ListView;

import com.cm.pulltorefresh.PullToRefreshBase$OnRefreshListener2;

final class PersonalVideoChooseRefreshListener implements PullToRefreshBase$OnRefreshListener2<ListView> {
	final PersonalVideoChooseActivity activity;

	PersonalVideoChooseRefreshListener(PersonalVideoChooseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Pull down triggers access$3700 and pull up triggers access$3800, one method per load
	 * direction.
	 */
	@Override
	public final void onPullDownToRefresh() {
		PersonalVideoChooseActivity.access$3700(activity);
	}

	@Override
	public final void onPullUpToRefresh() {
		PersonalVideoChooseActivity.access$3800(activity);
	}
}
