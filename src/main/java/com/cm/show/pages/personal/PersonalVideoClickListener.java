package com.cm.show.pages.personal;

import android.view.View;

final class PersonalVideoClickListener implements View.OnClickListener {
	final PersonalVideoActivity activity;

	PersonalVideoClickListener(PersonalVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// If loadFromStart returns true, showLoadingText runs; otherwise only the empty view is
		// updated.
		if (PersonalVideoActivity.loadFromStart(activity)) {
			PersonalVideoActivity.showLoadingText(activity);
		} else {
			activity.updateEmptyView();
		}
	}
}
