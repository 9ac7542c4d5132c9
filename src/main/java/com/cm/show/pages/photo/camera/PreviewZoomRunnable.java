/*
 * Adjusts the preview screen when the window height changes, but only while the MP4 preview
 * fragment is attached. A negative heightDelta means the height shrank, which is taken as the
 * keyboard opening: the camera frame top is shifted by the delta and the preview volume drops to
 * 0.25. A zero or positive delta restores 0.5. CameraSizeChangedListener posts this runnable.
 */
package com.cm.show.pages.photo.camera;

import android.support.v4.app.FragmentManager;

import com.cm.show.pages.photo.camera.mp4.Mp4PreviewFragment;

/**
 * 处理预览拍摄界面的缩放.
 */
final class PreviewZoomRunnable implements Runnable {

    /**
     * 改变高度值.
     */
    final int heightDelta;
    /**
     * 宿主 .
     */
    final CameraSizeChangedListener outer;

    /**
     * 构造方法 .
     * @param cameraSizeChangedListener 宿主
     * @param aHeightDelta 高度值
     */
    PreviewZoomRunnable(CameraSizeChangedListener cameraSizeChangedListener,
            final int aHeightDelta) {
        super();
        this.outer = cameraSizeChangedListener;
        this.heightDelta = aHeightDelta;
    }

    @Override
    public void run() {
        FragmentManager fm = outer.activity.getSupportFragmentManager();
        // The lookup by the class's simple name finds the fragment only if it was added under that
        // same tag.
        if (fm != null
                && fm.findFragmentByTag(Mp4PreviewFragment.class.getSimpleName()) != null) {
            CameraActivity.adjustCameraFrameTop(outer.activity, heightDelta);
            if (outer.activity.previewFragment != null) {
                final Mp4PreviewFragment previewFragment = outer.activity.previewFragment;
                // Example: the height going from 1920 to 1200 gives a delta of -720, which is
                // treated as the keyboard opening; a delta of 0 counts as closed.
                final boolean hasKeyboardOpened = (heightDelta < 0);
                if (hasKeyboardOpened) {
                    if (previewFragment.mp4Viewer != null) {
                        previewFragment.mp4Viewer.setVolume(0.25F, 0.25F);
                    }
                } else {
                    if (previewFragment.mp4Viewer != null) {
                        previewFragment.mp4Viewer.setVolume(0.5f, 0.5f);
                    }
                }
            }
        }
    }
}
