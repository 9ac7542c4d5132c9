/*
 * Handles the PAUSED state. enter pauses the existing MediaPlayer, records PAUSED and notifies the
 * main thread on a real change, and asks for ERROR if pause throws. dispatch then compares the
 * requested state with PAUSED and queues the next transition, if any.
 */
package com.cm.show.ui.mp4;

import com.cm.common.run.MainThreadHandler;
import com.cm.show.ui.mp4.ShineMp4Player.State;

final class PausedStateHandler extends StateHandler {
    final ShineMp4Player player;

    PausedStateHandler(final ShineMp4Player player) {
        super(player);
        this.player = player;
    }

    @Override
    final boolean enter() {
        boolean result = false;
        // With no MediaPlayer, false is returned, so StateChangeTask skips dispatch and
        // appliedState keeps its old value.
        if (this.player.mediaPlayer != null) {
            try {
                this.player.mediaPlayer.pause();
                if (ShineMp4Player.State.PAUSED != null && ShineMp4Player.State.PAUSED != this.player.appliedState) {
                    this.player.appliedState = ShineMp4Player.State.PAUSED;
                    if (this.player.mainThreadCallback != null) {
                        MainThreadHandler.post(new StateNotifyTask(this.player, ShineMp4Player.State.PAUSED));
                    }
                }
                result = true;
            } catch (Exception ex) {
                ex.printStackTrace();
                this.player.setState(ShineMp4Player.State.ERROR);
            }
        }
        return result;
    }

    @Override
    final boolean dispatch() {
        boolean result = false;
        if (this.player.state != null) {
            switch (this.player.state.ordinal()) {
                // READY is reached by way of RELEASED. For example, PAUSED plus a request for
                // READY queues RELEASED, and ReleasedStateHandler then queues READY, so a new
                // MediaPlayer is prepared.
                case 0: /* READY */
                case 4: /* RELEASED */
                {
                    this.player.stateMachine.postStateChange(State.RELEASED);
                    result = true;
                    break;
                }
                case 1: /* STARTED */
                {
                    this.player.stateMachine.postStateChange(State.STARTED);
                    result = true;
                    break;
                }
                case 2: /* PAUSED */
                {
                    result = true;
                    break;
                }
                case 3: /* STOPPED */
                {
                    this.player.stateMachine.postStateChange(State.STOPPED);
                    result = true;
                    break;
                }
                case 5: /* ERROR */
                {
                    // ERROR enters ErrorStateHandler, which tears the MediaPlayer down.
                    this.player.stateMachine.postStateChange(State.ERROR);
                    result = true;
                    break;
                }
                default:
                    break;
            }
        }
        return result;
    }
}
