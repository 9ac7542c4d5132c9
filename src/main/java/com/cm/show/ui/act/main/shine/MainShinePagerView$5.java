/*
 * Runnable that updates the Mp4 cache entry for a path, passing state 0 and the timestamp captured
 * when the task was built.
 */
package com.cm.show.ui.act.main.shine;

import com.cm.show.pages.photo.camera.model.Mp4CacheModel;

public final class MainShinePagerView$5
        implements Runnable {
    final MainShinePagerView view;
    final String path;
    final long timestamp;

    public MainShinePagerView$5(MainShinePagerView view, String path, long timestamp) {
        this.view = view;
        this.path = path;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {

        Mp4CacheModel.getInstance().updateState(path, 0, timestamp);
    }
}
