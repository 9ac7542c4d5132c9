/*
 * Runnable that releaseInternal posts to the main thread; its run does nothing.
 */
package com.cm.show.media.camera;

final class CameraReleaseNotifier implements Runnable {
    final CameraManager manager;

    CameraReleaseNotifier(CameraManager cameraManager) {
        this.manager = cameraManager;
    }

    @Override
    public final void run() {
    }
}
