package com.cm.show.pages.uicomm;

/**
 * Passes a state from postState to the player's state listener when one is set.
 */
final class PositionNotifier implements Runnable {

    final Mp4Player player;
    final int newPos;

    @Override
    public final void run() {
        if (player.stateListener != null) {
            player.stateListener.onStateChanged(newPos);
        }
    }

    PositionNotifier(Mp4Player mp4player, int i) {
        super();
        player = mp4player;
        newPos = i;
    }
}
