/*
 * Forwards the MediaPlayer completion callback to UserFirstLoginActivity.onVideoFinished and
 * passes nothing from the player itself.
 */
package com.cm.show.pages.login.activity;

import android.media.MediaPlayer;

final class UserFirstLoginCompletionListener implements MediaPlayer.OnCompletionListener {
    final UserFirstLoginActivity activity;

    UserFirstLoginCompletionListener(UserFirstLoginActivity act) {
        activity = act;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        activity.onVideoFinished();
    }
}
