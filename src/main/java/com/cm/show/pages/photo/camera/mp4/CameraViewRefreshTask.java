/*
 * Defers a call to the held CameraGLView's start() until something runs this Runnable.
 */
package com.cm.show.pages.photo.camera.mp4;

final class CameraViewRefreshTask implements Runnable {

    final CameraGLView glView;

    CameraViewRefreshTask(CameraGLView cameraview) {
        glView = cameraview;
    }

    @Override
    public final void run() {
        glView.start();
    }
}
