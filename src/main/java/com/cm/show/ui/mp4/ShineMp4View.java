/*
 * TextureView that owns a ShineMp4Player and passes the file path and main-thread callback to it.
 * On detach it requests RELEASED and then stops the player's work thread.
 */
package com.cm.show.ui.mp4;

import android.content.Context;
import android.view.TextureView;

import com.cm.common.device.ApiCompatibilityUtils;
import com.cm.show.ui.mp4.ShineMp4Player.IStateOnMainThread;
import com.cm.show.ui.mp4.ShineMp4Player.State;

public final class ShineMp4View extends TextureView {
    private ShineMp4Player player = new ShineMp4Player();

    protected ShineMp4View(Context context) {
        super(context);
    }

    @Override
    protected final void onDetachedFromWindow() {
        final ShineMp4Player player = this.player;
        // state is set directly rather than through setState. The RELEASED task is queued before
        // the work thread is shut down below.
        player.state = State.RELEASED;
        player.stateMachine.postStateChange(State.RELEASED);
        if (player.workThreadHolder != null) {
            final WorkThreadHolder holder = player.workThreadHolder;
            if (holder.started) {
                holder.started = false;
                holder.handler = null;
                ApiCompatibilityUtils.quitThread(holder.thread);
                holder.thread = null;
            }
            // With the holder cleared, later setState and postStateChange calls drop their tasks.
            player.workThreadHolder = null;
        }
        super.onDetachedFromWindow();
    }

    public final void setMp4Path(final String mp4Path) {
        this.player.mp4Path = mp4Path; //设置mp4路径
    }


    public final void setMainThreadCallback(final IStateOnMainThread mainThreadCallback) {
        this.player.mainThreadCallback = mainThreadCallback;
    }
}
