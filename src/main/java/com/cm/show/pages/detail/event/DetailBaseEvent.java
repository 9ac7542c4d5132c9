/*
 * Base for detail result events; requestTime stays 0 until a sender sets it.
 */
package com.cm.show.pages.detail.event;

public class DetailBaseEvent {
    public long requestTime = 0;
}
