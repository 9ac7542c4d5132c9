/*
 * No-op implementation of both callbacks, so a subclass overrides only the one it needs.
 */
package com.cm.show.media.camera;

public class CameraManager$SimpleCameraCallback implements CameraManager$ICameraCallback {
    @Override
    public void onPreviewStarted(int width, int height, int orientation) {
    }

    @Override
    public void onPreviewFailed() {
    }
}
