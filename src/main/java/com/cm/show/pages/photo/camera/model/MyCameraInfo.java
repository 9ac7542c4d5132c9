package com.cm.show.pages.photo.camera.model;

import android.hardware.Camera;

/**
 * Camera state shared by the camera screens: which facing the last one opened.
 */
public class MyCameraInfo {
    public static int cameraMode = Camera.CameraInfo.CAMERA_FACING_FRONT;

    private MyCameraInfo() {
    }

    public static void reset() {
        cameraMode = Camera.CameraInfo.CAMERA_FACING_FRONT;
    }
}
