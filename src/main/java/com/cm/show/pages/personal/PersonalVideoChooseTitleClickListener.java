/*
 * Title-bar listener for the choose activity: component 2 closes the activity with a plain
 * finish(), and every other component id falls through the switch with no effect.
 */
package com.cm.show.pages.personal;

import android.view.View;

import com.cm.show.ui.shine.ShineActCustomTitleLayout$OnComponentClicked;

/**
 * 视频标题组件点击监听
 */
final class PersonalVideoChooseTitleClickListener implements ShineActCustomTitleLayout$OnComponentClicked {
	final PersonalVideoChooseActivity activity;

	PersonalVideoChooseTitleClickListener(PersonalVideoChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onComponentClick(View view, byte component) {
		switch (component) {
		case 2:
			activity.finish();
			break;
		}
	}
}
