/*
 * Runnable posted to the main thread when preview setup hits an IOException. It reads
 * cameraCallback at run time, so a callback cleared after posting is skipped.
 */
package com.cm.show.media.camera;

final class PreviewFailedNotifier implements Runnable {
    final CameraManager manager;

    PreviewFailedNotifier(CameraManager cameraManager) {
        this.manager = cameraManager;
    }

    @Override
    public final void run() {
        if (this.manager.cameraCallback != null) {
            this.manager.cameraCallback.onPreviewFailed();
        }
    }
}
