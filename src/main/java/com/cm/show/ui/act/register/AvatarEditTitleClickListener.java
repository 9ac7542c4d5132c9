/*
 * Handles title bar component 2: reports a register click with the activity's gender, birth date
 * key, source page and whether a nickname was entered, then hides the keyboard and finishes with
 * animation. Other component ids do nothing.
 */
package com.cm.show.ui.act.register;

import android.text.TextUtils;
import android.view.View;

import com.cm.show.ui.report.ShineInfocReporter;
import com.cm.show.ui.report.ShineInfocReporter$shine_register_info_register_click;
import com.cm.show.ui.shine.ShineActCustomTitleLayout;
import com.cm.show.ui.shine.ShineActCustomTitleLayout$OnComponentClicked;

final class AvatarEditTitleClickListener implements ShineActCustomTitleLayout$OnComponentClicked {
	final RegisterAvatarEditActivity activity;

	AvatarEditTitleClickListener(final RegisterAvatarEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onComponentClick(View view, byte componentId) {
		switch (componentId) {
			// birthDateKey is cast to byte, so only values from -128 to 127 are reported
			// unchanged.
			case 2:
				// 未输入昵称为 1，已输入为 2
				ShineInfocReporter.reportRegisterInfoRegisterClick(
						(byte) 3,
						activity.gender,
						(byte) activity.birthDateKey,
						ShineInfocReporter$shine_register_info_register_click.fromPage(activity.reportSource),
						(byte) (TextUtils.isEmpty(activity.nickname) ? 1 : 2),
						0);
				activity.hideKeyboard();
				activity.finishWithAnimation();
				break;
			default:
				break;
		}
	}
}
