/*
 * Runnable that turns a downloaded/total pair into a fraction and sets it on the container's
 * progress bar. Only the two counts and the container are read when it runs.
 */
package com.cm.show.pages.detail.view;

/**
 * 更新 progressbar
 */
final class DetailVideoProgressRunnable implements Runnable {
    final VideoDownloadObserver host;
    final DetailVideoContainer container;
    final int current;
    final int total;

    DetailVideoProgressRunnable(VideoDownloadObserver observer,
                                DetailVideoContainer container, int current, int total) {
        this.
        host = observer;
        this.
        container = container;
        this.
        current = current;
        this.
        total = total;
    }

    @Override
    public final void run() {
        final DetailVideoContainer detailVideoContainer = container;
        int downloaded = current;
        int totalSize = total;
        // A zero total gives 0 instead of dividing by zero. For example, current 512 and total
        // 2048 give 512 / 2048 = 0.25.
        float progress = totalSize == 0 ? 0.0f : (((float) downloaded) * 1.0f) / ((float) totalSize);
        detailVideoContainer.progressBar.setProgress(progress);
    }
}
