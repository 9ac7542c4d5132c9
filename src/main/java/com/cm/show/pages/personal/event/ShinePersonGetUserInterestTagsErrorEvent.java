/*
 * Holds only a private error code whose starting value is -1.
 */
package com.cm.show.pages.personal.event;

public class ShinePersonGetUserInterestTagsErrorEvent {

    private int errorCode = -1;
}
