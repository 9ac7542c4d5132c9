/*
 * Drives the visible countdown. It hides the first-frame preview once, then for each positive
 * count it animates the hint view, decrements the count and reposts the fragment's hintRunnable
 * 1.2 s later.
 */
package com.cm.show.pages.photo.camera.mp4;

import android.app.Activity;

import com.cm.common.run.MainThreadHandler;
import com.cm.show.ui.ShineUIHelper;

final class CountdownRunnable implements Runnable {
    final Mp4Fragment fragment;
    public boolean stopped;

    CountdownRunnable(final Mp4Fragment fragment) {
        this.fragment = fragment;
        this.stopped = false;
    }

    @Override
    public final void run() {
        final Activity activity = this.fragment.getActivity();
        if (activity != null && !activity.isFinishing()) {
            // The first frame is hidden and cleared before the stopped check, so this happens even
            // after the countdown is stopped.
            if (this.fragment.showFirstFrame && this.fragment.firstFrameView != null) {
                ShineUIHelper.setVisibility(this.fragment.firstFrameView, 8);
                Mp4Fragment.clearFirstFrame(this.fragment);
            }
            if (!this.stopped && this.fragment.timeHintView != null && this.fragment.filterNameAnimSet != null) {
                int timerCount = this.fragment.getTimerCount();
                if (timerCount > 0 && this.fragment.recordState != 2) {
                    this.fragment.timeHintView.setVisibility(0);
                    this.fragment.timeHintView.startAnimation(this.fragment.filterNameAnimSet);
                    // The pre-decrement stores the lowered count, so 3 is saved as 2. At 0 nothing
                    // is animated or reposted, which ends the chain.
                    this.fragment.setTimerCount(--timerCount);
                    if (this.fragment.hintRunnable != null) {
                        MainThreadHandler.postDelayed(this.fragment.hintRunnable, 1200L);
                    }
                }
            }
        }
    }
}
