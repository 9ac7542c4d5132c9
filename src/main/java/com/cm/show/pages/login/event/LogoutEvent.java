package com.cm.show.pages.login.event;

/**
 * Posted after the session was cleared and the first-login screen opened.
 */
public class LogoutEvent {
}
