/*
 * Restarts the camera preview, through the GL path when it is supported or by reopening the camera
 * otherwise. It then posts a PreviewFrameDoneRunnable to the main thread, so the UI refresh runs
 * there whichever thread ran this.
 */
package com.cm.show.pages.photo.camera.mp4;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.cm.common.run.MainThreadHandler;

final class PreviewFrameRunnable implements Runnable {
    final Mp4Fragment fragment;
    final boolean cameraReady;
    final Camera.PreviewCallback previewCallback;
    final SurfaceTexture surfaceTexture;

    PreviewFrameRunnable(final Mp4Fragment fragment,
            final boolean cameraReady, final SurfaceTexture surfaceTexture, final Camera.PreviewCallback previewCallback) {
        this.fragment = fragment;
        this.cameraReady = cameraReady;
        this.surfaceTexture = surfaceTexture;
        this.previewCallback = previewCallback;
    }

    @Override
    public final void run() {
        // The GL path is static and uses the stored texture and callback, while the fallback needs
        // only the fragment and the ready flag.
        if (Mp4Fragment.isGlCameraSupported()) {
            Mp4Fragment.restartGlPreview(this.cameraReady, this.surfaceTexture, this.previewCallback);
        } else {
            Mp4Fragment.reopenCamera(this.fragment, this.cameraReady);
        }
        MainThreadHandler.post(new PreviewFrameDoneRunnable(this));
    }
}
