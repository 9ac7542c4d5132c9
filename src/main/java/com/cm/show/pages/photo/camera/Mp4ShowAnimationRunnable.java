/*
 * Runs 400 ms after DataChangedRunnable for an added draft. It applies the count to the record
 * fragment and animates the count into view, but only when setDraftCount returns true.
 */
package com.cm.show.pages.photo.camera;

import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;

import com.cm.show.pages.photo.camera.mp4.Mp4Fragment;
import com.cm.show.pages.photo.camera.mp4.GuideAnimationEndListener;

final class Mp4ShowAnimationRunnable implements Runnable
{
    final DataChangedRunnable parent;

    Mp4ShowAnimationRunnable(DataChangedRunnable r)
    {
        parent = r;
    }

    @Override
    public final void run()
    {
        // The fragment and count are read through the parent's observer when this runs, so the
        // count is the one current after the delay, not the one at posting.
        Mp4Fragment f = parent.observer.activity.recordFragment;
        if (f.setDraftCount(parent.observer.activity.recordingMode)) {
            // The pending count is cleared once setDraftCount has accepted the new value.
            f.pendingDraftCount = 0;
            // The count text grows from its centre while the layout fades in, both over 300 ms.
            // GuideAnimationEndListener receives the fade's callbacks.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(300);
            f.draftCountText.startAnimation(scaleAnimation);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(300);
            alphaAnimation.setAnimationListener(new GuideAnimationEndListener(f));
            f.draftCountLayout.startAnimation(alphaAnimation);
        }
    }
}
