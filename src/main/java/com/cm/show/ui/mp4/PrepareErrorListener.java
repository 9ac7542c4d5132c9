/*
 * MediaPlayer error callback set by ReadyStateHandler. It turns any playback error into a request
 * for the ERROR state.
 */
package com.cm.show.ui.mp4;

import android.media.MediaPlayer;

final class PrepareErrorListener implements MediaPlayer.OnErrorListener {
    final ReadyStateHandler owner;

    PrepareErrorListener(final ReadyStateHandler owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final boolean onError(final MediaPlayer mediaPlayer, final int what, final int extra) {
        this.owner.player.setState(ShineMp4Player.State.ERROR);
        return false;
    }
}
