/*
 * Reacts to mp4 player state changes for the video container. Only state 2 triggers anything: it
 * notifies the container's listener that the video finished, if one is set, and hides the webp
 * view.
 */
package com.cm.show.pages.detail.view;

import android.view.View;

import com.cm.show.pages.uicomm.Mp4Player$Mp4StateListener;

/**mp4 播放状态监听*/
final class DetailVideoMp4StateListener implements Mp4Player$Mp4StateListener {
    final DetailVideoContainer container;

    DetailVideoMp4StateListener(DetailVideoContainer detailVideoContainer) {
        this.
        container = detailVideoContainer;
    }

    @Override
    public final void onStateChanged(int state) {
        // 状态为 2 时通知监听者，并隐藏 webpview
        if (state == 2) {
            // The listener is optional, but the webp view is hidden whether or not it exists.
            if (container.videoContainerListener != null) {
                container.videoContainerListener.onVideoFinished();
            }
            container.webpView.setVisibility(View.GONE);
        }
    }
}
