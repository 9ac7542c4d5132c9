/*
 * Player state for code 6, entered from prepared, started, paused or completed (2 to 5). Entering
 * stops the MediaPlayer; any other case leads to the error state. Advancing re-prepares (2) for
 * targets 2 to 5, because a stopped MediaPlayer must be prepared before it can start again. It
 * goes to idle for 0 or 1, or to released for 7.
 */
package com.cm.show.pages.uicomm;

final class StoppedState extends PlayerState {

    final Mp4Player player;

    @Override
    public final boolean advance() {
        switch (player.state) {
        case 2:
        case 3:
        case 4:
        case 5:
            postState(2);
            break;
        case 7:
            postState(7);
            break;
        case 0:
        case 1:
            postState(0);
            break;
        case 6:
            break;
        }
        return true;
    }

    @Override
    public final boolean enter() {
        if (player.mediaPlayer == null) {
            setState(8);
            return false;
        } else if (player.lastState != 2 && player.lastState != 3 && player.lastState != 4 && player.lastState != 5) {
            setState(8);
            return false;
        } else {
            player.mediaPlayer.stop();
            setState(6);
            return true;
        }
    }

    @Override
    public final String getStateName() {
        return "STATE_STOPPED";
    }

    private StoppedState(Mp4Player mp4player) {
        super(mp4player, (byte) 0);
        player = mp4player;
    }

    StoppedState(Mp4Player mp4player, byte unused) {
        this(mp4player);
    }
}
