package com.cm.show.pages.personal;

import android.view.View;

final class PersonalVideoChooseClickListener implements View.OnClickListener {
	final PersonalVideoChooseActivity activity;

	PersonalVideoChooseClickListener(PersonalVideoChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// When loadFromStart returns true, the loading view is shown; otherwise onVideoFinished
		// runs.
		if (PersonalVideoChooseActivity.loadFromStart(activity)) {
			activity.showLoading();
		} else {
			activity.onVideoFinished();
		}
	}
}
