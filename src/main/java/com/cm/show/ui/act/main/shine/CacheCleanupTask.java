/*
 * Runnable that sets the shared Mp4CacheModel state for the listener's upload id to 1 with a 0L
 * value, then removes that id's cache entry.
 */
package com.cm.show.ui.act.main.shine;

import com.cm.show.pages.photo.camera.model.Mp4CacheModel;

final class CacheCleanupTask implements Runnable {
    final MainShinePagerView$WebpUploadListener listener;

    CacheCleanupTask(MainShinePagerView$WebpUploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Mp4CacheModel.getInstance().updateState(listener.uploadId, 1, 0L);
        Mp4CacheModel.getInstance().removeCache(listener.uploadId);
    }
}
