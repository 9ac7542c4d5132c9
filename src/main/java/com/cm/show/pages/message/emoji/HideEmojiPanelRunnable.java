/*
 * Delayed step that removes the emoji container from layout (GONE). It is posted when the panel
 * switches to keyboard input.
 */
package com.cm.show.pages.message.emoji;

final class HideEmojiPanelRunnable implements Runnable {
	final MsgInputFragment fragment;

	HideEmojiPanelRunnable(MsgInputFragment fragment) {
		this.fragment = fragment;
	}

	public final void run() {
		fragment.emojiContainer.setVisibility(8);
	}
}
