package com.cm.show.pages.personal;

import android.view.View;

final class PersonalVideoClickListener implements View.OnClickListener {
	final PersonalVideoActivity activity;

	PersonalVideoClickListener(PersonalVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// If access$3300 returns true, access$3600 runs; otherwise only the empty view is updated.
		if (PersonalVideoActivity.access$3300(activity)) {
			PersonalVideoActivity.access$3600(activity);
		} else {
			activity.updateEmptyView();
		}
	}
}
