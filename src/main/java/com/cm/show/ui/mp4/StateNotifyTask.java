/*
 * Main-thread task posted by the state handlers after a real change of applied state. It carries
 * the player and the new state, and reads the player's callback when it runs.
 */
package com.cm.show.ui.mp4;

import com.cm.show.ui.mp4.ShineMp4Player.IStateOnMainThread;
import com.cm.show.ui.mp4.ShineMp4Player.State;

//通知
final class StateNotifyTask implements Runnable {
    final State state;
    final ShineMp4Player player;

    StateNotifyTask(final ShineMp4Player player, final State state) {
        super();
        this.player = player;
        this.state = state;
    }

    @Override
    public final void run() {
        if (this.player.mainThreadCallback != null) {
            final IStateOnMainThread callback = this.player.mainThreadCallback;
        }
    }
}
