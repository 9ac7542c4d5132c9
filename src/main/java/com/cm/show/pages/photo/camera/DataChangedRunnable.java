/*
 * Posted to the UI thread after a draft change, it refreshes the record state and then puts the
 * new draft count on the record fragment, at once or, for an addition, 400 ms later with an
 * animation.
 */
package com.cm.show.pages.photo.camera;

import com.cm.common.run.MainThreadHandler;

final class DataChangedRunnable implements Runnable
{
    final DraftDataObserver observer;
    final boolean delayed;

    DataChangedRunnable(DraftDataObserver obsv, boolean add)
    {
        observer = obsv;
        delayed = add;
    }

    @Override
    public final void run()
    {
        CameraActivity.refreshRecordState(observer.activity);
        if (null != observer.activity.recordFragment) {
            // When set, Mp4ShowAnimationRunnable makes the count update and reads the count when
            // it fires.
            if (delayed) {
                MainThreadHandler.postDelayed(new Mp4ShowAnimationRunnable(this), 400);
            }
            else {
                observer.activity.recordFragment.setDraftCount(observer.activity.recordingMode);
            }
        }
    }
}
