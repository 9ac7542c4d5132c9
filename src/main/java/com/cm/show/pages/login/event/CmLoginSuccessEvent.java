package com.cm.show.pages.login.event;

/**
 * Posted once a login or sign-up has completed; every login screen still open closes on it.
 */
public class CmLoginSuccessEvent {
}
