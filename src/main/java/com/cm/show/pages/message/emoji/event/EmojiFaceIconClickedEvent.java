/*
 * Event that carries one EmojiItem over EventBus to EmojiEditText, which inserts its code or
 * deletes text.
 */
package com.cm.show.pages.message.emoji.event;

import com.cm.show.pages.message.emoji.data.EmojiItem;

public class EmojiFaceIconClickedEvent {
    public EmojiItem item;

    public EmojiFaceIconClickedEvent(EmojiItem item) {
        this.item = item;
    }
}
