package com.cm.show.pages.main.event;

/**
 * Starts or stops the playing cards of the visible lists.
 */
public class ShineVideoPlayControlEvent {
    public enum PlayStatus {
        PLAY, STOP
    }

    public PlayStatus playStatus;

    public ShineVideoPlayControlEvent(PlayStatus playStatus) {
        this.playStatus = playStatus;
    }
}
