/*
 * Player state for code 2. Entering it calls MediaPlayer.prepare synchronously on the player
 * thread, and only from initialized (1) or stopped (6). Advancing goes to started for 3 to 5,
 * stopped for 6, idle for 0 or 1, and released for 7. It stays here for 2 or any other value.
 */
package com.cm.show.pages.uicomm;

final class PreparedState extends PlayerState {

    final Mp4Player player;

    @Override
    public final boolean advance() {
        switch (player.state) {
        case 0:
        case 1:
            postState(0);
            break;
        case 3:
        case 4:
        case 5:
            postState(3);
            break;
        case 2:
        default:
            break;
        case 6:
            postState(6);
            break;
        case 7:
            postState(7);
            break;
        }
        return true;
    }

    @Override
    public final boolean enter() {
        // A wrong last state returns false without entering the error state, unlike a prepare
        // failure below.
        if (player.mediaPlayer == null || player.lastState != 1 && player.lastState != 6)
        return false;
        try {
            player.mediaPlayer.prepare();
            setState(2);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            setState(8);
        }
        return false;
    }

    @Override
    public final String getStateName() {
        return "STATE_PREPARED";
    }

    private PreparedState(Mp4Player mp4player) {
        super(mp4player, (byte) 0);
        player = mp4player;
    }

    PreparedState(Mp4Player mp4player, byte unused) {
        this(mp4player);
    }
}
