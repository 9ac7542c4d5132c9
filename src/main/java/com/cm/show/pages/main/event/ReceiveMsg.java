package com.cm.show.pages.main.event;

/**
 * Unread message or notification counts changed; subscribers re-read them from RedPointHelper.
 */
public class ReceiveMsg {
}
