/*
 * Player state for code 5, entered only from started (3) with a MediaPlayer present. It records
 * the state without calling the MediaPlayer; a failed check leads to the error state.
 */
package com.cm.show.pages.uicomm;

final class PlaybackCompletedState extends PlayerState {

    final Mp4Player player;

    @Override
    public final boolean advance() {
        // Targets 3 and 4 restart through started, 5 stays here, 2 and 6 go through stopped, 0 and
        // 1 go to idle, and 7 goes to released.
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
        case 4:
            postState(3);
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
        if (player.mediaPlayer == null || player.lastState != 3)
        {
            setState(8);
            return false;
        } else
        {
            setState(5);
            return true;
        }
    }

    @Override
    public final String getStateName() {
        return "STATE_PLAYBACK_COMPLETED";
    }

    private PlaybackCompletedState(Mp4Player mp4player) {
        super(mp4player, (byte) 0);
        player = mp4player;
    }

    PlaybackCompletedState(Mp4Player mp4player, byte unused) {
        this(mp4player);
    }
}
