/*
 * Sets the camera view's overlay delta back to 0 when run, and does nothing while the overlay is
 * null.
 */
package com.cm.show.ui.act.main.shine.cardview;

final class ResetDeltaRunnable implements Runnable {

    final ShineCardCameraView cameraView;

    ResetDeltaRunnable(final ShineCardCameraView p) {
        cameraView = p;
    }

    @Override
    public final void run() {
        if (cameraView.cameraOverlay != null) {
            cameraView.cameraOverlay.setDelta(0);
        }
    }

}
