/*
 * Calls closeCameraWithEvents on cameraView, which must be assigned before running, then clears
 * the running flag.
 */
package com.cm.show.ui.shine;

final class CameraResumeTask implements Runnable {
    ShineListCameraView cameraView;
    boolean running;

    CameraResumeTask() {
    }

    @Override
    public final void run() {
        ShineListCameraView.closeCameraWithEvents(this.cameraView);
        this.running = false;
    }
}
