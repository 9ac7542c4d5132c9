/*
 * Handles MP4 player state changes for the cover view: only state 2 is acted on, by calling the
 * cover's stopWebpIfInvisible and then sending code 2 to its state listener, if one is set.
 */
package com.cm.show.ui.act.usercenter.header;

import com.cm.show.pages.uicomm.Mp4Player$Mp4StateListener;

final class Mp4StateListener implements Mp4Player$Mp4StateListener {
    final UserCenterCoverView coverView;

    Mp4StateListener(UserCenterCoverView coverView) {
        this.coverView = coverView;
    }

    @Override
    public final void onStateChanged(int state) {
        if (2 != state) {
            return;
        }

        this.coverView.stopWebpIfInvisible();
        if (this.coverView.coverStateListener == null) {
            return;
        }

        this.coverView.coverStateListener.onCoverStateChanged((byte) 2);
    }
}
