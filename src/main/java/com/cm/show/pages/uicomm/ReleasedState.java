/*
 * Player state for code 7. Entering it releases the MediaPlayer and records 7, unless 7 is already
 * recorded. Advancing to any target from 0 to 6 starts again from idle, which creates a new
 * MediaPlayer.
 */
package com.cm.show.pages.uicomm;

final class ReleasedState extends PlayerState {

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
            postState(0);
            break;
        case 7:
            break;
        }
        return true;
    }

    @Override
    public final boolean enter() {
        if (player.lastState != 7) {
            releasePlayer();
            setState(7);
        }
        return true;
    }

    @Override
    public final String getStateName() {
        return "STATE_RELEASED";
    }

    private ReleasedState(Mp4Player mp4player) {
        super(mp4player, (byte) 0);
        player = mp4player;
    }

    ReleasedState(Mp4Player mp4player, byte unused) {
        this(mp4player);
    }
}
