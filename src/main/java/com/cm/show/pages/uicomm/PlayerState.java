package com.cm.show.pages.uicomm;

/**
 * Base for the nine player states. All of them share one Mp4Player and write its lastState.
 */
abstract class PlayerState {

    final Mp4Player player;

    // Queues the next transition from this state towards the player's target state.
    public abstract boolean advance();

    // Performs the transition into this state; returns whether it succeeded.
    public abstract boolean enter();

    public abstract String getStateName();

    /**
     * Transitions are queued through the dispatcher, and nothing happens when it is null.
     */
    public final void postState(int i) {
        if (player.dispatcher != null)
            player.dispatcher.moveToState(i);
    }

    /**
     * Resets before release. Nulling the field lets idle create a new player.
     */
    public final synchronized void releasePlayer() {
        if (player.mediaPlayer != null) {
            player.mediaPlayer.reset();
            player.mediaPlayer.release();
            player.mediaPlayer = null;
        }
    }

    public final void setState(int i)
    {
        // lastState is set before notifying the player. Entering error always releases the media
        // player.
        player.lastState = i;
        player.postState(i);
        if (player.lastState == 8)
        {
            releasePlayer();
            return;
        } else
        {
            return;
        }
    }

    private PlayerState(Mp4Player mp4player) {
        super();
        player = mp4player;
    }

    PlayerState(Mp4Player mp4player, byte unused) {
        this(mp4player);
    }
}
