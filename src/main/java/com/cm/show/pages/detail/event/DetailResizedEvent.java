/*
 * Event that holds a new size value; unlike the other events, it does not extend DetailBaseEvent.
 */
package com.cm.show.pages.detail.event;

public class DetailResizedEvent {
    public int newSize;

    public DetailResizedEvent(int size) {
        newSize = size;
    }
}
