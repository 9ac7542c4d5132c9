/*
 * Runnable that ends the pull-to-refresh state of the choose activity's list by calling
 * onRefreshComplete.
 */
package com.cm.show.pages.personal;

final class PersonalVideoChooseRefreshTask implements Runnable {
	final PersonalVideoChooseActivity activity;

	PersonalVideoChooseRefreshTask(PersonalVideoChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.listView.onRefreshComplete();
	}
}
