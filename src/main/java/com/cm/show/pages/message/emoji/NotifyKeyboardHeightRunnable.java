/*
 * Delayed step that passes keyboardHeight to keyboardStatusListener when one is set. The value is
 * read when the step runs, not when it is posted.
 */
package com.cm.show.pages.message.emoji;

final class NotifyKeyboardHeightRunnable implements Runnable {
	final MsgInputFragment fragment;

	NotifyKeyboardHeightRunnable(MsgInputFragment fragment) {
		this.fragment = fragment;
	}

	public final void run() {
		if (fragment.keyboardStatusListener != null)
			fragment.keyboardStatusListener
					.onKeyboardHeightChanged(fragment.keyboardHeight);
	}
}
