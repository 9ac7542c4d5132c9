/*
 * On the user info screen's title bar, component 2 first reports the back action through the
 * activity, then finishes with animation; other components are ignored.
 */
package com.cm.show.ui.act.register;

import android.view.View;

import com.cm.show.ui.shine.ShineActCustomTitleLayout;
import com.cm.show.ui.shine.ShineActCustomTitleLayout$OnComponentClicked;

final class UserInfoTitleClickListener implements ShineActCustomTitleLayout$OnComponentClicked {
	final RegisterUserInfoAct activity;

	UserInfoTitleClickListener(final RegisterUserInfoAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onComponentClick(View view, byte componentId) {
		switch (componentId) {
			case 2:
				activity.reportBackPressed();
				activity.finishWithAnimation();
				break;
			default:
				break;
		}
	}
}
