/*
 * Scrolls the activity's sticker list to a stored sticker id; showSticker posts it to the sticker
 * view so the scroll happens after the view's pending work.
 */
package com.cm.show.pages.photo.camera;

/** 将贴纸列表滚动到指定贴纸 */
public final class ScrollToStickerRunnable implements Runnable {
    final CameraActivity activity;
    final String stickerId;

    public ScrollToStickerRunnable(CameraActivity activity, String stickerId) {
        this.activity = activity;
        this.stickerId = stickerId;
    }

    @Override
    public final void run() {
        activity.stickersScrollView.scrollToSticker(stickerId);
    }
}
