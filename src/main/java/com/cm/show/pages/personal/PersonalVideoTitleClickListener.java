package com.cm.show.pages.personal;

import android.view.View;

import com.cm.show.ui.shine.ShineActCustomTitleLayout$OnComponentClicked;

/**
 * 视频标题组件点击监听
 */
final class PersonalVideoTitleClickListener implements ShineActCustomTitleLayout$OnComponentClicked {
	final PersonalVideoActivity activity;

	PersonalVideoTitleClickListener(PersonalVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onComponentClick(View view, byte component) {
		// Only component 2 is handled, and it closes the page; every other component id is
		// ignored.
		switch (component) {
		case 2:
			activity.finishWithAnimation();
			break;
		}
	}
}
