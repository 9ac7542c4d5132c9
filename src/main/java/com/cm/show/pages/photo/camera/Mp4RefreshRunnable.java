/*
 * Restores the record fragment on the UI thread: it sets the draft count, shows the beauty icon
 * when the GL camera is supported, and stops the progress bar. It calls updateBottomStatus only
 * when the bottom layout's status is 4.
 */
package com.cm.show.pages.photo.camera;

import com.cm.show.pages.photo.camera.mp4.Mp4Fragment;
import com.cm.show.ui.ShineUIHelper;

final class Mp4RefreshRunnable implements Runnable
{
    final CameraActivity activity;

    Mp4RefreshRunnable(CameraActivity act)
    {
        activity = act;
    }

    @Override
    public final void run()
    {
        activity.recordFragment.setDraftCount(activity.recordingMode);
        Mp4Fragment f = activity.recordFragment;
        if (Mp4Fragment.isGlCameraSupported()) {
            ShineUIHelper.setVisibility(f.beautyIcon, android.view.View.VISIBLE);
        }
        activity.progressBar.stop();
        if (4 == activity.bottomButtonLayout.getStatus()) {
            activity.updateBottomStatus();
        }
    }
}
