/*
 * Posted by doOpenCamera with whether the device has a camera feature; run does nothing.
 */
package com.cm.show.media.camera;

final class CameraStartTask implements Runnable {
    final boolean frontFacing;
    final CameraManager manager;

    CameraStartTask(CameraManager cameraManager, boolean z) {
        this.manager = cameraManager;
        this.frontFacing = z;
    }

    @Override
    public final void run() {
    }
}
