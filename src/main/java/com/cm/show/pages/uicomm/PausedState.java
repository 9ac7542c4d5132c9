/*
 * Player state for code 4, entered only from started (3). Entering pauses the MediaPlayer; any
 * other last state, or a missing MediaPlayer, leads to the error state. Advancing resumes through
 * started for targets 3 or 5, goes through stopped (6) for 2 or 6, to idle for 0 or 1, or to
 * released for 7.
 */
package com.cm.show.pages.uicomm;

final class PausedState extends PlayerState {

    final Mp4Player player;

    @Override
    public final boolean advance() {
        switch (player.state) {
        case 0:
        case 1:
            postState(0);
            break;
        case 2:
        case 6:
            postState(6);
            break;
        case 3:
        case 5:
            postState(3);
            break;
        case 7:
            postState(7);
            break;
        case 4:
            break;
        }
        return true;
    }

    @Override
    public final boolean enter() {
        if (player.mediaPlayer == null || player.lastState != 3)
        {
            setState(8);
            return false;
        } else
        {
            player.mediaPlayer.pause();
            setState(4);
            return true;
        }
    }

    @Override
    public final String getStateName() {
        return "STATE_PAUSED";
    }

    private PausedState(Mp4Player mp4player) {
        super(mp4player, (byte) 0);
        player = mp4player;
    }

    PausedState(Mp4Player mp4player, byte unused) {
        this(mp4player);
    }
}
