/*
 * Posted when a download completes or was already done; it sets the item to status 1, so the next
 * tap applies the sticker.
 */
package com.cm.show.pages.photo.camera;

final class StickerStatusReadyRunnable implements Runnable {

    final FaceDownloadListener outer;
    
    StickerStatusReadyRunnable(FaceDownloadListener downloadListener) {
        this.outer = downloadListener;
    }

    @Override
    public void run() {
        outer.itemView.setStatus((byte) 1);
    }
}
