/*
 * Delayed step that stores the negated emoji pager height as keyboardHeight and reports it, but
 * only when a listener is set.
 */
package com.cm.show.pages.message.emoji;

final class UpdateKeyboardHeightRunnable implements Runnable {
	final MsgInputFragment fragment;

	UpdateKeyboardHeightRunnable(MsgInputFragment fragment) {
		this.fragment = fragment;
	}

	public final void run() {
		if (fragment.keyboardStatusListener != null) {
			// A pager 600 px tall gives -600, and a pager not yet laid out gives 0.
			fragment.keyboardHeight = 0 - fragment.viewPager.getHeight();
			fragment.keyboardStatusListener
					.onKeyboardHeightChanged(fragment.keyboardHeight);
		}
	}
}
