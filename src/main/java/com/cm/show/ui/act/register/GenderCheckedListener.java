/*
 * Reacts to gender radio changes: stores "1" for the boy button or "2" for the girl button and
 * reports that choice. It then marks the gender icon selected, revalidates a non-empty trimmed
 * nickname and refreshes the birthday field state.
 */
package com.cm.show.ui.act.register;

import android.text.TextUtils;
import android.widget.RadioGroup;

import com.cm.show.ui.report.ShineInfocReporter;
import com.cmcm.shine.R;

final class GenderCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final RegisterUserInfoAct activity;

	GenderCheckedListener(final RegisterUserInfoAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.register_boy_rb:
				activity.gender = "1";
				ShineInfocReporter.reportRegisterInfoGenderClick((byte) 1);
				break;
			case R.id.register_girl_rb:
				activity.gender = "2";
				ShineInfocReporter.reportRegisterInfoGenderClick((byte) 2);
				break;
			// Any other id leaves gender unchanged and reports nothing, but the icon, nickname and
			// birthday steps below still run.
			default:
				break;
		}
		activity.genderIcon.setImageResource(R.drawable.register_gender_selected_icon);
		if (!TextUtils.isEmpty(activity.nicknameEdit.getText().toString().trim())) {
			// 昵称不为空时，性别变化后重新校验昵称
			activity.validateNickname(activity.nicknameEdit.getText().toString().trim(), true);
		}
		// 更新生日输入框状态
		activity.updateBirthdayState();
	}
}
