/*
 * When run, shows the given drawable resource in an AsyncCircleImageView. An id of 0, which is
 * never a valid resource id, clears the image with a null bitmap instead.
 */
package com.cm.show.pages.detail.view;

/**
 * 设置图片资源的Runnable
 */
final class ImageResourceRunnable implements Runnable {
    final int resourceId;
    final AsyncCircleImageView view;

    ImageResourceRunnable(AsyncCircleImageView view, int resourceId) {
        this.view = view;
        this.resourceId = resourceId;
    }

    @Override
    public final void run() {
        if (resourceId != 0) {
            view.setImageResource(resourceId);
        } else {
            view.setImageBitmap(null);
        }
    }
}
