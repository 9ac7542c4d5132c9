/*
 * Runnable that removes the Mp4 cache entry stored under the path captured when the task was
 * built.
 */
package com.cm.show.ui.act.main.shine;

import com.cm.show.pages.photo.camera.model.Mp4CacheModel;

public final class MainShinePagerView$4
        implements Runnable {
    final MainShinePagerView view;
    final String path;

    public MainShinePagerView$4(MainShinePagerView view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    public final void run() {

        Mp4CacheModel.getInstance().removeCache(path);
    }
}
