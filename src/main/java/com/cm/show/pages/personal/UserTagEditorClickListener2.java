/*
 * Click listener built with the tag editor activity, which it keeps in a field.
 */
package com.cm.show.pages.personal;

import android.view.View;

final class UserTagEditorClickListener2 implements android.view.View.OnClickListener {

	final UserTagEditorActicity activity;
	
	UserTagEditorClickListener2(UserTagEditorActicity acticity) {
		this.activity =acticity;
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored.
	}
}
