/*
 * Runnable that stopPreviewInternal posts to the main thread; run does nothing.
 */
package com.cm.show.media.camera;

final class PreviewStopNotifier implements Runnable {
    final CameraManager manager;

    PreviewStopNotifier(CameraManager cameraManager) {
        this.manager = cameraManager;
    }

    @Override
    public final void run() {
    }
}
