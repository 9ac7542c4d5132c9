/*
 * On each text change, stores the trimmed nickname in the activity. It clears the error and resets
 * the field to state 1 only while the nickname is marked invalid. The submit button is refreshed
 * on every change.
 */
package com.cm.show.ui.act.register;

import com.cm.show.ui.ShineUIHelper;

final class AvatarEditTextWatcher extends ShineUIHelper.SimpleTextWatcher {
	final RegisterAvatarEditActivity activity;

	AvatarEditTextWatcher(final RegisterAvatarEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.nickname = activity.nicknameEdit.getText().toString().trim();
		if (!activity.nicknameValid) {
			// 清除提示信息
			activity.clearNicknameError();
			// 更新昵称输入框状态
			activity.setEditState(AvatarEditState.TYPE_FIRST);
		}
		// 更新提交按钮状态
		activity.updateSubmitState();
	}
}
