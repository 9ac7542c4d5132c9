/*
 * Runs on the main thread after a failed load. It shows the owner's placeholder resource, or
 * clears the image when the placeholder id is 0.
 */
package com.cm.show.pages.detail.view;

/**
 * 图片加载失败
 */
final class LoadFailRunnable implements Runnable {
    final BitmapLoadListener owner;

    LoadFailRunnable(BitmapLoadListener listener) {
        owner = listener;
    }

    @Override
    public final void run() {
        if (owner.placeholderResId != 0) {
            owner.view.setImageResource(owner.placeholderResId);
        } else {
            owner.view.setImageBitmap(null);
        }
    }
}
