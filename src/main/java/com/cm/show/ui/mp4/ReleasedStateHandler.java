/*
 * Handles the RELEASED state. Entering resets, releases and drops any MediaPlayer, records
 * RELEASED and notifies the main thread on a real change, and always succeeds. dispatch sends any
 * playback request to READY first, so each playback state starts from a freshly prepared player.
 */
package com.cm.show.ui.mp4;

import com.cm.common.run.MainThreadHandler;
import com.cm.show.ui.mp4.ShineMp4Player.State;

final class ReleasedStateHandler extends StateHandler {
    final ShineMp4Player player;

    ReleasedStateHandler(final ShineMp4Player player) { //构造
        super(player);
        this.player = player;
    }

    @Override
    final boolean enter() {
        // Right after construction appliedState is already RELEASED, so entering here posts no
        // notification.
        if (this.player.mediaPlayer == null) {
            if (ShineMp4Player.State.RELEASED != null && ShineMp4Player.State.RELEASED != this.player.appliedState) {
                this.player.appliedState = ShineMp4Player.State.RELEASED;
                if (this.player.mainThreadCallback != null) {
                    MainThreadHandler.post(new StateNotifyTask(this.player, ShineMp4Player.State.RELEASED));
                }
            }
        } else {
            this.player.mediaPlayer.reset();
            this.player.mediaPlayer.release();
            // With the field cleared, the next READY creates a new MediaPlayer instead of
            // resetting this one.
            this.player.mediaPlayer = null;
            if (ShineMp4Player.State.RELEASED != null && ShineMp4Player.State.RELEASED != this.player.appliedState) {
                this.player.appliedState = ShineMp4Player.State.RELEASED;
                if (this.player.mainThreadCallback != null) {
                    MainThreadHandler.post(new StateNotifyTask(this.player, ShineMp4Player.State.RELEASED));
                }
            }
        }
        return true;
    }

    @Override
    final boolean dispatch() { //分发状态
        boolean result = false;
        switch (this.player.state) {
        	//从其他状态  释放 回到Ready
            case READY:
            case STARTED:
            case PAUSED:
            case STOPPED: {
                this.player.stateMachine.postStateChange(State.READY);
                result = true;
                break;
            }
            case RELEASED: {
                result = true;
                break;
            }
            case ERROR: {
                this.player.stateMachine.postStateChange(State.ERROR);
                result = true;
                break;
            }
        }
        return result;
    }
}
