/*
 * Caches the emoji text view of one recycled grid cell, so getView can skip findViewById.
 */
package com.cm.show.pages.message.emoji;

import com.cm.show.pages.message.emoji.view.EmojiTextView;

final class EmojiViewHolder {

	EmojiTextView emojiView;

	EmojiViewHolder() {
	}
}
