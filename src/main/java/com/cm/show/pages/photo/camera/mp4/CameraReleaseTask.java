/*
 * Runnable whose run releases the camera held by the CameraManager singleton; it keeps a reference
 * to the render thread it was built for.
 */
package com.cm.show.pages.photo.camera.mp4;

import com.cm.show.media.camera.CameraManager;

final class CameraReleaseTask implements Runnable {
    final PreviewRenderThread renderThread;

    CameraReleaseTask(PreviewRenderThread renderThread) {
        this.renderThread = renderThread;
    }

    @Override
    public final void run() {
        CameraManager.getInstance().release();
    }
}
