/*
 * Starts the camera screen when run: it refreshes the bottom controls, shows the camera fragment
 * for the stored CameraActivity.cameraMode, then flags that fragment to show its first frame.
 * showCameraFragment must leave recordFragment non-null, because it is used right after.
 */
package com.cm.show.pages.photo.camera;

final class CameraStartRunnable implements Runnable {

    final CameraActivity activity;

    /**
     * 回调接口实现.
     *
     * @param activity 当前相机Activity
     */
    CameraStartRunnable(final CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateBottomStatus();
        activity.showCameraFragment(CameraActivity.cameraMode);
        activity.recordFragment.showFirstFrame = true;
    }
}
