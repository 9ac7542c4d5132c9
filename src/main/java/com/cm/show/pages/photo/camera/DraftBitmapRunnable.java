/*
 * Carries a frame read from a newly added draft onto the UI thread and passes it, with the
 * activity, to playCaptureAnimation.
 */
package com.cm.show.pages.photo.camera;

import android.graphics.Bitmap;

final class DraftBitmapRunnable implements Runnable
{
    final DraftDataObserver observer;
    final Bitmap bitmap;

    DraftBitmapRunnable(DraftDataObserver obsv, Bitmap bmp)
    {
        observer = obsv;
        bitmap = bmp;
    }

    @Override
    public final void run()
    {
        CameraActivity.playCaptureAnimation(observer.activity, bitmap);
    }
}
