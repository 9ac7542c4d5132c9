/*
 * Stops the camera of a ShineCardCameraView only while its enabled flag is set, then clears the
 * flag so another run does nothing.
 */
package com.cm.show.ui.act.main.shine.cardview;

final class CameraCloseRunnable implements Runnable {

    final ShineCardCameraView cameraView;

    CameraCloseRunnable(final ShineCardCameraView p) {
        cameraView = p;
    }

    @Override
    public final void run() {
        synchronized (cameraView.enabled) {
            if (cameraView.enabled) {
                cameraView.stopCamera();
                cameraView.enabled = Boolean.FALSE;
            }
        }
    }

}
