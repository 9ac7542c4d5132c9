/*
 * Player state for code 3, entered from prepared (2), paused (4) or completed (5). Entering starts
 * the MediaPlayer; any other last state, or no MediaPlayer, leads to the error state. Advancing
 * pauses for 4, goes through stopped for 2 or 6, to idle for 0 or 1, or to released for 7.
 */
package com.cm.show.pages.uicomm;

final class StartedState extends PlayerState {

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
        case 4:
            postState(4);
            break;
        case 7:
            postState(7);
            break;
        case 5:
            break;
        }
        return true;
    }

    @Override
    public final boolean enter() {
        if (player.mediaPlayer == null || player.lastState != 2 && player.lastState != 4 && player.lastState != 5)
        {
            setState(8);
            return false;
        } else
        {
            player.mediaPlayer.start();
            setState(3);
            return true;
        }
    }

    @Override
    public final String getStateName() {
        return "STATE_STARTED";
    }

    private StartedState(Mp4Player mp4player) {
        super(mp4player, (byte) 0);
        player = mp4player;
    }

    StartedState(Mp4Player mp4player, byte unused) {
        this(mp4player);
    }
}
