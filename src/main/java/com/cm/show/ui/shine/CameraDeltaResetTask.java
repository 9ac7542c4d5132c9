/*
 * Runnable that sets the camera view's overlay delta back to 0, and does nothing while the view
 * has no overlay.
 */
package com.cm.show.ui.shine;

final class CameraDeltaResetTask implements Runnable {
    final ShineListCameraView cameraView;

    CameraDeltaResetTask(ShineListCameraView shineListCameraView) {
        this.cameraView = shineListCameraView;
    }

    @Override
    public final void run() {
        if (this.cameraView.overlay != null) {
            this.cameraView.overlay.setDelta(0);
        }
    }
}
