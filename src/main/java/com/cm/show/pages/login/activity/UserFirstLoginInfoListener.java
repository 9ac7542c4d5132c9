/*
 * MediaPlayer info callback reached through the prepared listener's activity. When the info code
 * is 3, it hides the placeholder layout with View.GONE (8) if the layout exists and reports the
 * event as handled; any other code returns false.
 */
package com.cm.show.pages.login.activity;

import android.media.MediaPlayer;

final class UserFirstLoginInfoListener implements MediaPlayer.OnInfoListener {
    final UserFirstLoginPreparedListener owner;

    UserFirstLoginInfoListener(UserFirstLoginPreparedListener o) {
        owner = o;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        boolean result = true;
        // 3: video rendering started, hide the placeholder
        if (what != 3) {
            result = false;
        } else if (owner.activity.placeHolderLayout != null) {
            owner.activity.placeHolderLayout.setVisibility(8);
        }
        return result;
    }
}
