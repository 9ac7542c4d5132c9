package com.cm.show.pages.personal;

import android.view.View;

import com.cm.show.application.ShowApplication;
import com.cm.show.pages.uicomm.CustomToast;
import com.cmcm.shine.R;

final class PersonalVideoChooseSetCoverListener implements View.OnClickListener {
	final PersonalVideoChooseWebpView view;
	final PersonalVideoChooseWebpView$Data data;

	PersonalVideoChooseSetCoverListener(PersonalVideoChooseWebpView view, PersonalVideoChooseWebpView$Data data) {
		this.view = view;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		// Only a normal video can become the cover, and setCover is skipped when it is already
		// the cover (coverResId holds the current cover's url).
		if (data.showStatus.toLowerCase().equals("normal")) {
			if (data.coverResId != null) {
				if (!(data.coverResId.equals(data.url))) {
					PersonalCenterHelper.getInstance().setCover(data);
				}
			} else {
				PersonalCenterHelper.getInstance().setCover(data);
			}
		}else if (!data.showStatus.toLowerCase().equals("refuse") && data.showStatus.toLowerCase().equals("unaudited")){
			CustomToast.showResourceText(ShowApplication.getContext(), R.string.set_cover_error_verifying);
		}else
			CustomToast.showResourceText(ShowApplication.getContext(), R.string.set_covor_error_unpublished);
	}
}
