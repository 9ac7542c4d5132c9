/*
 * Main-thread follow-up to a preview restart: refreshes the switch-camera icon and resets the
 * fragment's guideShown flag.
 */
package com.cm.show.pages.photo.camera.mp4;

final class PreviewFrameDoneRunnable implements Runnable {
    final PreviewFrameRunnable previewRunnable;

    PreviewFrameDoneRunnable(final PreviewFrameRunnable previewRunnable) {
        this.previewRunnable = previewRunnable;
    }

    @Override
    public final void run() {
        this.previewRunnable.fragment.updateSwitchCameraIcon();
        this.previewRunnable.fragment.guideShown = false;
    }
}
