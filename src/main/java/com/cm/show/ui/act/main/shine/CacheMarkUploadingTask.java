/*
 * Runnable that updates the Mp4CacheModel entry for the listener's upload id to state 2, passing
 * 0L, and does not remove the entry.
 */
package com.cm.show.ui.act.main.shine;

import com.cm.show.pages.photo.camera.model.Mp4CacheModel;

final class CacheMarkUploadingTask implements Runnable {
    final MainShinePagerView$WebpUploadListener listener;

    CacheMarkUploadingTask(MainShinePagerView$WebpUploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Mp4CacheModel.getInstance().updateState(listener.uploadId, 2, 0L);
    }
}
