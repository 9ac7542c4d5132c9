/*
 * Handles the STARTED state. enter starts the existing MediaPlayer, records STARTED and notifies
 * the main thread on a real change, and asks for ERROR if start throws. dispatch then keeps
 * playing or queues the move toward pause, stop, release or error.
 */
package com.cm.show.ui.mp4;

import com.cm.common.run.MainThreadHandler;
import com.cm.show.ui.mp4.ShineMp4Player.State;

final class StartedStateHandler extends StateHandler {
    final ShineMp4Player player;

    StartedStateHandler(final ShineMp4Player player) { //构造
        super(player);
        this.player = player;
    }

    @Override
    final boolean enter() { //入口
        boolean result = false;
        // No MediaPlayer exists before READY or after RELEASED and ERROR. Returning false then
        // stops StateChangeTask from dispatching onward.
        if (this.player.mediaPlayer != null) {
            try {
                this.player.mediaPlayer.start();
                if (ShineMp4Player.State.STARTED != null && ShineMp4Player.State.STARTED != this.player.appliedState) {
                    this.player.appliedState = ShineMp4Player.State.STARTED;
                    if (this.player.mainThreadCallback != null) {
                        MainThreadHandler.post(new StateNotifyTask(this.player, ShineMp4Player.State.STARTED));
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
            switch (this.player.state) {
            	//状态
                case READY:
                // READY here means a fresh prepare: RELEASED runs first, and ReleasedStateHandler
                // then queues READY.
                case RELEASED: {
                    this.player.stateMachine.postStateChange(State.RELEASED);
                    result = true;
                    break;
                }
                case STARTED: {
                    result = true;
                    break;
                }
                case PAUSED: {
                    // A started MediaPlayer can be paused directly, so no release is needed.
                    this.player.stateMachine.postStateChange(State.PAUSED);
                    result = true;
                    break;
                }
                case STOPPED: {
                    this.player.stateMachine.postStateChange(State.STOPPED);
                    result = true;
                    break;
                }
                case ERROR: {
                    this.player.stateMachine.postStateChange(State.ERROR);
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
}
