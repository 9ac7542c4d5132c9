/*
 * Handles the ERROR state of ShineMp4Player. Entering it resets, releases and drops any
 * MediaPlayer. On a real change it records ERROR as the applied state and posts a notification to
 * the main thread. dispatch then decides whether a fresh start is needed.
 */
package com.cm.show.ui.mp4;

import com.cm.common.run.MainThreadHandler;
import com.cm.show.ui.mp4.ShineMp4Player.State;

final class ErrorStateHandler extends StateHandler {
    final ShineMp4Player player;

    ErrorStateHandler(final ShineMp4Player player) {
        super(player);
        this.player = player;
    }

    @Override
    final boolean enter() {//进入状态操作
        if (this.player.mediaPlayer != null) {
            this.player.mediaPlayer.reset();
            this.player.mediaPlayer.release();
            this.player.mediaPlayer = null;
        }
        // Only a real change notifies, so entering ERROR again posts nothing.
        if (ShineMp4Player.State.ERROR != null && ShineMp4Player.State.ERROR != this.player.appliedState) {
            this.player.appliedState = ShineMp4Player.State.ERROR;
            if (this.player.mainThreadCallback != null) {
                MainThreadHandler.post(new StateNotifyTask(this.player, ShineMp4Player.State.ERROR));
            }
        }
        return true;
    }

    @Override
    final boolean dispatch() { //分发状态操作
        boolean result = true;
        // Ordinals follow State's declaration order. A request for READY, STARTED, PAUSED or
        // STOPPED queues READY, which builds a new MediaPlayer, and then falls through to return
        // true. RELEASED and ERROR stay here.
        switch (this.player.state.ordinal()) {
            case 0: /* READY */
            case 1: /* STARTED */
            case 2: /* PAUSED */
            case 3: {/* STOPPED */
                this.player.stateMachine.postStateChange(State.READY);
            }
            case 4: /* RELEASED */
            case 5: {/* ERROR */
                result = true;
                break;
            }
            default:
            	result = false;
                break;
        }
        return result;
    }
}
