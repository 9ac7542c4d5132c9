/*
 * When the player is prepared, this listener attaches the placeholder-hiding info listener, starts
 * playback and turns on looping.
 */
package com.cm.show.pages.login.activity;

import android.media.MediaPlayer;

final class UserFirstLoginPreparedListener implements MediaPlayer.OnPreparedListener {
    final UserFirstLoginActivity activity;

    UserFirstLoginPreparedListener(UserFirstLoginActivity act) {
        activity = act;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // The info listener is registered before start(), so the first rendering-start event
        // reaches it.
        mp.setOnInfoListener(new UserFirstLoginInfoListener(this));
        mp.start();
        mp.setLooping(true);
    }
}
