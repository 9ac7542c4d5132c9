/*
 * Delayed step that makes the emoji container visible. It is posted when switching to the emoji
 * panel.
 */
package com.cm.show.pages.message.emoji;

final class ShowEmojiPanelRunnable implements Runnable {
	final MsgInputFragment fragment;

	ShowEmojiPanelRunnable(MsgInputFragment fragment) {
		this.fragment = fragment;
	}

	public final void run() {
		fragment.emojiContainer.setVisibility(0);
	}
}
