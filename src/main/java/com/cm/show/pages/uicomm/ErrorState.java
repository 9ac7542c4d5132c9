/*
 * Player state for code 8. Entering it records 8 as the last state. Advancing from it goes back to
 * idle for any target from 0 to 7.
 */
package com.cm.show.pages.uicomm;

final class ErrorState extends PlayerState {

    final Mp4Player player;

    @Override
    public final boolean advance() {
        switch (player.state) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
            postState(0);
            break;
        case 8:
            break;
        }
        return true;
    }

    @Override
    public final boolean enter() {
        // Skipped when 8 is already recorded, so setState's notification and MediaPlayer release
        // run once per error.
        if (player.lastState != 8) {
            setState(8);
        }
        return true;
    }

    @Override
    public final String getStateName() {
        return "STATE_ERROR";
    }

    private ErrorState(Mp4Player mp4player) {
        super(mp4player, (byte) 0);
        player = mp4player;
    }

    ErrorState(Mp4Player mp4player, byte unused) {
        this(mp4player);
    }
}
