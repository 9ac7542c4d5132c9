/*
 * Moves the player to the error state (8) when the MediaPlayer reports an error. Returning false
 * lets MediaPlayer go on to call its completion listener.
 */
package com.cm.show.pages.uicomm;

import android.media.MediaPlayer;

final class InitializedErrorListener implements android.media.MediaPlayer.OnErrorListener {

    final InitializedState state;

    @Override
    public final boolean onError(MediaPlayer mediaplayer, int i, int j)
    {
        state.setState(8);
        return false;
    }

    InitializedErrorListener(InitializedState initializedstate) {
        super();
        state = initializedstate;
    }
}
