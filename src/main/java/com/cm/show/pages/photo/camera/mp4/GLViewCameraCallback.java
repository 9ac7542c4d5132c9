/*
 * Connects camera-manager preview events to a CameraGLView. When the preview starts, it records
 * the frame size and pushes the new rotation, facing and default metering values into the view's
 * render thread, then reports the camera as ready. When the preview fails, it reports the camera
 * as stopped.
 */
package com.cm.show.pages.photo.camera.mp4;

import com.cm.show.media.camera.CameraManager$SimpleCameraCallback;

import jp.co.cyberagent.android.gpuimage.Rotation;

final class GLViewCameraCallback extends CameraManager$SimpleCameraCallback {

    final CameraGLView glView;

    GLViewCameraCallback(CameraGLView cameraview) {
        glView = cameraview;
    }

    @Override
    public final void onPreviewStarted(int width, int height, int orientation) {
        glView.setVideoSize(width, height);
        // The render-thread state changes only when both the thread and the camera manager exist;
        // setVideoSize and the ready callback run either way.
        if (glView.renderThread != null && glView.cameraManager != null) {
            PreviewRenderThread previewrenderthread = glView.renderThread;
            boolean frontFacing = glView.cameraManager.frontFacing;
            // The metering point and value are reset on every preview start, so each camera switch
            // or restart begins from the same defaults.
            previewrenderthread.meteringX = -1;
            previewrenderthread.meteringY = -1;
            previewrenderthread.meteringValue = 50;
            previewrenderthread.rotation = Rotation.fromInt(orientation);
            previewrenderthread.frontFacing = frontFacing;
            previewrenderthread.resetFrameState();
        }
        if (glView.readyCallback != null) {
            glView.readyCallback.onCameraReady();
        }
    }

    @Override
    public final void onPreviewFailed() {
        if (glView.readyCallback != null) {
            glView.readyCallback.onCameraStopped();
        }
    }
}
