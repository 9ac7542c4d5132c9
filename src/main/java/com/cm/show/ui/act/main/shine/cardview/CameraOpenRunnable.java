/*
 * Opens the camera only while the view's enabled flag is false, and stores openCamera's result as
 * the new flag.
 */
package com.cm.show.ui.act.main.shine.cardview;

final class CameraOpenRunnable implements Runnable {

    final ShineCardCameraView cameraView;

    CameraOpenRunnable(final ShineCardCameraView p) {
        cameraView = p;
    }

    @Override
    public final void run() {
        synchronized (cameraView.enabled) {
            if (!cameraView.enabled) {
                cameraView.enabled = cameraView.openCamera();
            }
        }
    }

}
