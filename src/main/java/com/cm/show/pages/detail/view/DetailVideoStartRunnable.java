/*
 * Runnable for the UI part of an mp4 download start. It stamps the container's load start with the
 * uptime clock, which wall-clock changes do not move, then puts the progress bar into status 1 and
 * makes it visible.
 */
package com.cm.show.pages.detail.view;

import android.os.SystemClock;
import android.view.View;

/**mp4下载开始逻辑：UI部分*/
final class DetailVideoStartRunnable implements Runnable {
    final VideoDownloadObserver host;
    final DetailVideoContainer container;

    DetailVideoStartRunnable(VideoDownloadObserver observer, DetailVideoContainer container) {
        this.
        host = observer;
        this.
        container = container;
    }

    @Override
    public final void run() {
        // 展示progerssbar
        // 设置当前进度条的状态
        final DetailVideoContainer detailVideoContainer = container;
        // 开始时间
        detailVideoContainer.loadStartMillis = SystemClock.uptimeMillis();
        detailVideoContainer.progressBar.setStatus((byte) 1);
        detailVideoContainer.progressBar.setVisibility(View.VISIBLE);
    }
}
