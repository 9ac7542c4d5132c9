package com.cm.show.pages.main.activity;

/**
 * Posted by the camera screen when it navigates back: type 1 asks the home shell, type 2 the tag
 * page, to play the closing camera animation when it shows again.
 */
public class CameraAnimEvent {
    public byte type;

    public CameraAnimEvent(byte type) {
        this.type = type;
    }
}
