/*
 * Carries the size and orientation chosen by configurePreview to onPreviewStarted on the main
 * thread. The values are fixed when the task is posted, while cameraCallback is read at run time
 * and skipped if null.
 */
package com.cm.show.media.camera;

final class PreviewStartedNotifier implements Runnable {
    final int height;
    final CameraManager manager;
    final int orientation;
    final int width;

    PreviewStartedNotifier(CameraManager cameraManager, int width, int height, int orientation) {
        this.manager = cameraManager;
        this.width = width;
        this.height = height;
        this.orientation = orientation;
    }

    @Override
    public final void run() {
        if (this.manager.cameraCallback != null) {
            this.manager.cameraCallback.onPreviewStarted(this.width, this.height, this.orientation);
        }
    }
}
