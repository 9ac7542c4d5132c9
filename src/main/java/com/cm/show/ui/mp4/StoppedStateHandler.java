/*
 * Handles the STOPPED state. enter stops the existing MediaPlayer, records and notifies a real
 * change, and asks for ERROR if stop throws; without a MediaPlayer it returns false. dispatch then
 * keeps the player stopped or routes it toward release or error.
 */
package com.cm.show.ui.mp4;

import com.cm.common.run.MainThreadHandler;
import com.cm.show.ui.mp4.ShineMp4Player.State;

final class StoppedStateHandler extends StateHandler {
    final ShineMp4Player player;

    StoppedStateHandler(final ShineMp4Player player) {//构造
        super(player);
        this.player = player;
    }

    @Override
    final boolean enter() { // 入口
        boolean result = false;
        if (this.player.mediaPlayer != null) {
            try {
                this.player.mediaPlayer.stop();
                if (ShineMp4Player.State.STOPPED != null && ShineMp4Player.State.STOPPED != this.player.appliedState) {
                    this.player.appliedState = ShineMp4Player.State.STOPPED;
                    if (this.player.mainThreadCallback != null) {
                        MainThreadHandler.post(new StateNotifyTask(this.player, ShineMp4Player.State.STOPPED));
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
    final boolean dispatch() { //分发
        boolean result = false;
        if (this.player.state != null) {
            switch (this.player.state) {
                // A stopped MediaPlayer must be prepared again before it plays, so STARTED goes
                // RELEASED, then READY, then STARTED.
                case READY:
                case STARTED:
                case RELEASED: {
                    this.player.stateMachine.postStateChange(State.RELEASED);
                    result = true;
                    break;
                }
                // A PAUSED request stays stopped, since MediaPlayer cannot pause from the stopped
                // state.
                case PAUSED:
                case STOPPED: {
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
