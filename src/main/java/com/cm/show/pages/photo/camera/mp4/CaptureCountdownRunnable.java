/*
 * Performs one tick of the capture timer. When the count is used up, it posts a CaptureEvent to
 * trigger capture; otherwise it shows the remaining count and runs the fragment's hint task. It
 * reads the count but never changes it.
 */
package com.cm.show.pages.photo.camera.mp4;

import com.cm.common.run.MainThreadHandler;
import com.cm.show.pages.photo.camera.event.CaptureEvent;

import de.greenrobot.event.EventBus;

final class CaptureCountdownRunnable implements Runnable {
    final Mp4Fragment fragment;
    public boolean stopped;

    CaptureCountdownRunnable(final Mp4Fragment fragment) {
        this.fragment = fragment;
        this.stopped = false;
    }

    @Override
    public final void run() {
        // Does nothing once stopped is set, or when the hint view or the activity is gone.
        if (!this.stopped && this.fragment.timeHintView != null && this.fragment.getActivity() != null) {
            final int timerCount = this.fragment.getTimerCount();
            // A recordState of 2 blocks both branches. For example, count 0 with state 0 posts the
            // event, and count 2 shows "2".
            if (timerCount <= 0 && this.fragment.recordState != 2) {
                EventBus.getDefault().post(new CaptureEvent(true));
            } else if (timerCount > 0 && this.fragment.recordState != 2) {
                this.fragment.timeHintView.setVisibility(0);
                this.fragment.timeHintView.setText(String.valueOf(timerCount));
                if (this.fragment.hintTimerTask != null) {
                    MainThreadHandler.runOnMainThread(this.fragment.hintTimerTask);
                }
                if (Mp4Fragment.isGlCameraSupported() && !this.fragment.firstGuide) {
                    MainThreadHandler.runOnMainThread(new Mp4Fragment$UpdateFilterNameView(this.fragment));
                }
            }
        }
    }
}
