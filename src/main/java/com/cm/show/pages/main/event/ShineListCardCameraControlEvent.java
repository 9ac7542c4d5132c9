package com.cm.show.pages.main.event;

/**
 * Opens or closes the live camera preview card of the Shine feed.
 */
public class ShineListCardCameraControlEvent {
    public enum Status {
        OPEN, CLOSE
    }

    public Status status;

    public ShineListCardCameraControlEvent(Status status) {
        this.status = status;
    }
}
