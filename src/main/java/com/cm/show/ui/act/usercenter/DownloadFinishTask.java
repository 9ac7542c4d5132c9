/*
 * Runnable that DownloadProgressObserver posts when a download reaches state 3; it hands the
 * result code and file path to the activity on the UI thread.
 */
package com.cm.show.ui.act.usercenter;

final class DownloadFinishTask implements Runnable {
    final UserCenterAct activity;
    final DownloadProgressObserver observer;
    /**
     * Passed through unchanged from the observer's result argument.
     */
    final int  resultCode;
    final String filePath;

    DownloadFinishTask(DownloadProgressObserver observer,
            UserCenterAct activity, int resultCode, String filePath) {
        this.observer = observer;
        this.activity = activity;
        this.resultCode = resultCode;
        this.filePath = filePath;
    }

    @Override
    public final void run() {
        activity.onCoverDownloaded(resultCode, filePath);
    }

}
