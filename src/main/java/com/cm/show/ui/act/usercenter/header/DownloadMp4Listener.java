/*
 * Watches an MP4 download for the cover view and reports only failures, as code 3, to the cover's
 * state listener; successes and progress updates are ignored.
 */
package com.cm.show.ui.act.usercenter.header;

import com.cm.show.pages.uicomm.DownloadMp4$DownMp4Listener;

final class DownloadMp4Listener implements DownloadMp4$DownMp4Listener {
    final UserCenterCoverView coverView;

    DownloadMp4Listener(UserCenterCoverView cover) {
        this.coverView = cover;
    }

    @Override
    public final void onResult(boolean success, String path) {
        if (success || this.coverView.coverStateListener == null) return;
        this.coverView.coverStateListener.onCoverStateChanged((byte) 3);
    }

    @Override
    public final void onProgress(int progress, int max) {

    }
}
