/*
 * Callbacks through which MsgInputFragment reports height changes and the closing of keyboard and
 * panel.
 */
package com.cm.show.pages.message.emoji;

public interface MsgInputFragment$KeyboardStatusListener {

	/**
	 * Receives keyboardHeight, which is zero or negative.
	 */
	public abstract void onKeyboardHeightChanged(int heightDiff);

	public abstract void onKeyboardHidden();
}
