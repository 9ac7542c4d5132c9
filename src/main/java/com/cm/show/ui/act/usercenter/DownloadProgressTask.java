/*
 * Runnable posted for download state 2; it turns the downloaded and total amounts into a fraction
 * and sets it on the cover progress bar.
 */
package com.cm.show.ui.act.usercenter;

final class DownloadProgressTask implements Runnable {
    final UserCenterAct activity;
    final DownloadProgressObserver observer;
    final int  downloadedBytes;
    final int  totalBytes;

    DownloadProgressTask(DownloadProgressObserver observer,
            UserCenterAct activity, int downloadedBytes, int totalBytes) {
        this.observer = observer;
        this.activity = activity;
        this.downloadedBytes = downloadedBytes;
        this.totalBytes = totalBytes;
    }

    @Override
    public final void run() {
        UserCenterAct act = activity;
        // A zero total gives 0 instead of dividing by zero, and the 1f factor forces float
        // division, so 300 of 1200 gives 0.25 rather than integer 0.
        final float totalProgress = totalBytes == 0 ? 0f : downloadedBytes * 1f / totalBytes;
        act.headerView.setCoverProgress(totalProgress);
    }
}
