/*
 * Turns download state callbacks into Runnables posted to UserCenterAct's UI thread: state 1
 * starts the cover progress display, state 2 updates it, and state 3 delivers the finished file.
 * The activity is held through a WeakReference so a pending download does not keep it alive, and
 * if it is gone or finishing the request is cancelled instead. After state 3 the observer drops
 * both the request and the activity reference, so any later callback finds downloadRequest null
 * and does nothing.
 */
package com.cm.show.ui.act.usercenter;

import com.cm.show.pages.uicomm.Download$DownloadObserver;
import com.cm.show.ui.download.request.MP4DownloadRequest;

import java.lang.ref.WeakReference;

final class DownloadProgressObserver implements Download$DownloadObserver {
    private static final String TAG =DownloadProgressObserver.class.getSimpleName();
    /**
     * Cleared and set to null once state 3 has been handled.
     */
    private WeakReference<UserCenterAct> activityRef;
    /**
     * Assigned from outside; callbacks are ignored while it is null.
     */
    MP4DownloadRequest downloadRequest;

    public DownloadProgressObserver(UserCenterAct act) {
        activityRef = new WeakReference<>(act);
    }

    @Override
    public final void onStateChanged(int state, int result, int progress) {
        if (downloadRequest != null) {
            UserCenterAct act = activityRef == null ? null : activityRef.get();
            boolean shouldCancel = false;

            // In every state, a cleared reference, a collected activity or a finishing activity
            // leads to cancelling the request instead of posting UI work.
            if (1 != state) {
                if (activityRef == null) {
                    shouldCancel = true;
                } else if (act == null || act.isFinishing()) {
                    shouldCancel = true;
                }
            } else {
                if (act == null || act.isFinishing()) {
                    shouldCancel = true;
                }
            }

            if (shouldCancel) {
                downloadRequest.cancelDownload();
            } else {
                if (1 == state) {
                    act.runOnUiThread(new CoverProgressStartTask(this, act));
                } else if (2 == state) {
                    // The callback's progress becomes the downloaded amount and getProgress the
                    // total, so 300 of 1200 later shows as 0.25 in DownloadProgressTask.
                    int totalProgress = downloadRequest == null ? 0
                            : downloadRequest.getProgress();

                    // 更新封面上的进度条
                    act.runOnUiThread(new DownloadProgressTask(this, act,
                            progress, totalProgress));
                } else if (3 == state) {
                    // The path is read before reset() so the posted task carries it, whatever
                    // reset does to the request.
                    final String filePath = downloadRequest.getFilePath();

                    act.runOnUiThread(new DownloadFinishTask(this, act, result, filePath));

                    if (downloadRequest != null) {
                        downloadRequest.reset();
                        downloadRequest = null;
                    }

                    // With both references gone, this observer stays inert for any further
                    // callbacks.
                    activityRef.clear();
                    activityRef = null;
                }
            }
        }
    }
}
