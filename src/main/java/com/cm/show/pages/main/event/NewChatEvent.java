package com.cm.show.pages.main.event;

/**
 * A new chat message arrived by push.
 */
public class NewChatEvent {
}
