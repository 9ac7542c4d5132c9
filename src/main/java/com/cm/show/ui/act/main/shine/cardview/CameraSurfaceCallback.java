/*
 * Tracks whether the camera view's surface exists by setting and clearing its surfaceCreated flag,
 * and starts the camera when the surface is created; size changes are ignored.
 */
package com.cm.show.ui.act.main.shine.cardview;

import android.view.SurfaceHolder;

import com.cm.show.pages.main.event.ShineListCardCameraControlEvent;

import de.greenrobot.event.EventBus;

final class CameraSurfaceCallback implements SurfaceHolder.Callback {

    final ShineCardCameraView cameraView;

    CameraSurfaceCallback(final ShineCardCameraView p) {
        cameraView = p;
    }

    @Override
    public final void surfaceCreated(final SurfaceHolder surfaceHolder) {
        cameraView.surfaceCreated = true;
        // Only when the camera is not already enabled does surface creation start it and post an
        // OPEN event, the same event CameraOpenEventRunnable posts.
        if (!cameraView.enabled) {
            cameraView.startCamera();
            EventBus.getDefault().post(new ShineListCardCameraControlEvent(ShineListCardCameraControlEvent.Status.OPEN));
        }
    }

    @Override
    public final void surfaceChanged(final SurfaceHolder surfaceHolder, final int format, final int width,
            final int height) {
    }

    @Override
    public final void surfaceDestroyed(final SurfaceHolder surfaceHolder) {
        cameraView.surfaceCreated = false;
    }

}
