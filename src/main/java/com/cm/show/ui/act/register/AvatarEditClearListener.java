/*
 * Empties the activity's nickname field on tap; like any setText call, this also fires the text
 * watchers attached to that field.
 */
package com.cm.show.ui.act.register;

import android.view.View;

/**
 * 清除输入框内容
 */
final class AvatarEditClearListener implements View.OnClickListener {
	final RegisterAvatarEditActivity activity;

	AvatarEditClearListener(final RegisterAvatarEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.nicknameEdit.setText("");
	}
}
