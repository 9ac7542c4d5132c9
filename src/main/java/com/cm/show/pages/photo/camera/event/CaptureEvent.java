/*
 * Event object holding one boolean, capturing, set once in the constructor.
 */
package com.cm.show.pages.photo.camera.event;

public class CaptureEvent {
    public boolean capturing;

    public CaptureEvent(boolean capturing) {
        this.capturing = capturing;
    }
}
