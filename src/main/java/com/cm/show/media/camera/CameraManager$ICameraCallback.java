/*
 * Preview outcome callbacks, which CameraManager invokes through tasks posted to the main thread.
 */
package com.cm.show.media.camera;

public interface CameraManager$ICameraCallback {
    void onPreviewFailed();

    void onPreviewStarted(int width, int height, int orientation);
}
