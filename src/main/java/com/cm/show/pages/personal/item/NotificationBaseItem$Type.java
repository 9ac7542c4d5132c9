package com.cm.show.pages.personal.item;

/**
 * Kinds of rows in the notification list.
 */
public enum NotificationBaseItem$Type {
    Comment,
    Follow,
    Like,
    Reply,
    SubmitFailed
}
