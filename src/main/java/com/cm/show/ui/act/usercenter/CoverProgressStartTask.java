/*
 * Runs on the UI thread when the download observer reports state 1. It records the start time in
 * uptime milliseconds and shows the cover progress indicator with status 1.
 */
package com.cm.show.ui.act.usercenter;

import android.os.SystemClock;
import android.view.View;

final class CoverProgressStartTask implements Runnable {
    final UserCenterAct activity;
    final DownloadProgressObserver observer;

    CoverProgressStartTask(DownloadProgressObserver observer, UserCenterAct activity) {
        this.observer = observer;
        this.activity = activity;
    }

    @Override
    public final void run() {
        UserCenterAct act = activity;
        // uptimeMillis is a monotonic clock that does not count deep sleep, unlike wall-clock
        // time.
        act.startTimeMs = SystemClock.uptimeMillis();
        act.headerView.setCoverProgressStatus((byte) 1);
        act.headerView.setCoverProgressVisibility(View.VISIBLE);
    }
}
