/*
 * Event object holding one boolean, opened, set once in the constructor.
 */
package com.cm.show.pages.photo.camera.event;

public class CameraStateEvent {
    public boolean opened;

    public CameraStateEvent(boolean opened) {
        this.opened = opened;
    }
}
