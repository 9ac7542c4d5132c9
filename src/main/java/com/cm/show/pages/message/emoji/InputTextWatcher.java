/*
 * Shows the send button only while the input holds at least one character. It removes the button
 * from layout when the text becomes empty.
 */
package com.cm.show.pages.message.emoji;

import android.text.Editable;
import android.text.TextWatcher;

final class InputTextWatcher implements TextWatcher {
	final MsgInputFragment fragment;

	InputTextWatcher(MsgInputFragment fragment) {
		this.fragment = fragment;
	}

	public final void beforeTextChanged(CharSequence charsequence, int i, int j,
			int k) {
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j,
			int k) {
	}

	public final void afterTextChanged(Editable editable) {
		// Runs after every edit, so a null or cleared Editable, as after sending, hides the
		// button.
		if (editable != null && editable.length() > 0)
			fragment.sendButton.setVisibility(0);
		else
			fragment.sendButton.setVisibility(8);
	}

}
