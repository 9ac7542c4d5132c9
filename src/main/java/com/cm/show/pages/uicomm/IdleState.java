/*
 * Player state for code 0. Entering it makes sure a MediaPlayer exists and resets it when coming
 * from another state. Advancing moves to initialized (1) for targets 1 to 6, or straight to
 * released (7).
 */
package com.cm.show.pages.uicomm;

import android.media.MediaPlayer;

final class IdleState extends PlayerState {

    final Mp4Player player;

    @Override
    public final boolean advance() {
        switch (player.state) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
            postState(1);
            break;
        case 7:
            postState(7);
            break;
        case 0:
            break;
        }
        return true;
    }

    @Override
    public final boolean enter() {
        if (player.mediaPlayer == null) {
            player.mediaPlayer = new MediaPlayer();
        }
        // A player whose last state is already 0 skips this. Any other last state resets the
        // MediaPlayer back to its idle condition before 0 is recorded.
        if (player.lastState != 0) {
            player.mediaPlayer.reset();
            setState(0);
        }
        return true;
    }

    @Override
    public final String getStateName() {
        return "STATE_IDLE";
    }

    private IdleState(Mp4Player mp4player) {
        super(mp4player, (byte) 0);
        player = mp4player;
    }

    IdleState(Mp4Player mp4player, byte unused) {
        this(mp4player);
    }
}
