/*
 * Calls openCameraWithEvents on cameraView, which must be assigned before running, then clears
 * running.
 */
package com.cm.show.ui.shine;

final class CameraPauseTask implements Runnable {
    ShineListCameraView cameraView;
    boolean running;

    CameraPauseTask() {
    }

    @Override
    public final void run() {
        ShineListCameraView.openCameraWithEvents(this.cameraView);
        this.running = false;
    }
}
