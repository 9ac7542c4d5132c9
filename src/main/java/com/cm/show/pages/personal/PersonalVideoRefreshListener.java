package com.cm.show.pages.personal;

import android.widget.ListView;

import com.cm.pulltorefresh.PullToRefreshBase$OnRefreshListener2;

final class PersonalVideoRefreshListener implements PullToRefreshBase$OnRefreshListener2<ListView> {
	final PersonalVideoActivity activity;

	PersonalVideoRefreshListener(PersonalVideoActivity activity) {
		this.activity = activity;
	}

	/**
	 * Pull down calls access$3800 and pull up calls access$4400, so each direction has its own
	 * load path.
	 */
	@Override
	public final void onPullDownToRefresh() {
		PersonalVideoActivity.access$3800(activity);
	}

	@Override
	public final void onPullUpToRefresh() {
		PersonalVideoActivity.access$4400(activity);
	}
}
