/*
 * Focuses the nickname field, moves the cursor to the end of its text and forces the soft keyboard
 * open; any exception, such as a null input service, is swallowed.
 */
package com.cm.show.ui.act.register;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class AvatarShowKeyboardRunnable implements Runnable {
	final RegisterAvatarEditActivity activity;

	AvatarShowKeyboardRunnable(final RegisterAvatarEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			activity.nicknameEdit.requestFocus();
			activity.nicknameEdit.setSelection(activity.nicknameEdit.getText().length());
			imm.showSoftInput(activity.nicknameEdit, InputMethodManager.SHOW_FORCED);
		} catch (Exception e) {
			// do nothing
		}
	}
}
