/*
 * Click listener that keeps a UserTagEditorActicity reference; its onClick performs no action for
 * any view.
 */
package com.cm.show.pages.personal;

import android.view.View;

/**
 * 点击监听
 */
final class UserTagEditorClickListener implements View.OnClickListener {
	final UserTagEditorActicity activity;

	UserTagEditorClickListener(UserTagEditorActicity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
	}
}
