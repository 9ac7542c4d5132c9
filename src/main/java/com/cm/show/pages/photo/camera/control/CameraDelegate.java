/*
 * Opens one hardware camera and wraps the queries and single-setting changes that CameraController
 * needs. The camera is chosen and opened in the constructor and stays fixed for the object's life.
 * Most helpers check mCamera for null first, returning null or 0 or doing nothing when it is
 * missing; the setters fetch the parameters, change one value and write them back.
 */
package com.cm.show.pages.photo.camera.control;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;

public class CameraDelegate {

    /**
     * May be null, since the no-argument Camera.open() returns null on a device without a
     * back-facing camera.
     */
    public final Camera mCamera;
    private final boolean hasCamera;
    private final int cameraId;

    /**
     * Opens the preferred camera, or the default one if it does not exist.
     *
     * @param activity           the context
     * @param preferredCameraNum preferred camera number
     */
    public CameraDelegate(Context activity, int preferredCameraNum) {
        hasCamera = activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);

        // Camera ids exist from API 9. An id at or beyond the camera count falls back to 0, so
        // asking for 1 on a one-camera device opens camera 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            // Open preferred camera
            if (Camera.getNumberOfCameras() > preferredCameraNum) {
                cameraId = preferredCameraNum;
            } else {
                cameraId = 0; // Open default camera
            }
            mCamera = Camera.open(cameraId);
        } else {
            cameraId = 0;
            mCamera = Camera.open();
        }

        printLog("CameraDelegate:currentCameraId = " + cameraId);
    }

    public final int getCurrentCameraId() {
        printLog("getCurrentCameraId:currentCameraId = " + cameraId);
        return cameraId;
    }

    public final List<Integer> getSupportedFrameRates() {
        return mCamera != null ? mCamera.getParameters().getSupportedPreviewFrameRates() : null;
    }

    public final int getMaxZoom2() {
        return mCamera != null ? mCamera.getParameters().getMaxZoom() : 0;
    }

    /**
     * Reads static camera info by id, so it does not touch the open camera object.
     */
    public final boolean isFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public final List<String> getSupportedFocusModes2() {
        return mCamera != null ? mCamera.getParameters().getSupportedFocusModes() : null;
    }

    /**
     * Focus areas need API 14; below that, or without a camera, this reports 0, which makes
     * CameraController skip area focusing.
     */
    public final int getMaxFocusAreas() {
        return mCamera == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH ? 0
                : mCamera.getParameters().getMaxNumFocusAreas();
    }

    public final void setParameter(String key, String value) {
        printLog("set:key = " + key + "; value = " + value);
        // Empty keys or values, or a missing camera, leave the parameters untouched.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value) || mCamera == null) {
            return;
        }

        Camera.Parameters parameters = mCamera.getParameters();
        parameters.set(key, value);
        mCamera.setParameters(parameters);
    }

    public final void setFocusMode(String value) {
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFocusMode(value);
            mCamera.setParameters(parameters);
        }
    }

    public final void lockCamera() {
        if (mCamera != null) {
            mCamera.lock();
        }
    }

    private void printLog(String log) {
        // Debug logging is disabled.
    }
}
