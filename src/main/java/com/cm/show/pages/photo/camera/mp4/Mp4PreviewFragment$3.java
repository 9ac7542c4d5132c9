/*
 * When run, asks the shared Mp4CacheModel singleton to add its current entry to its list; it keeps
 * the fragment passed in at construction.
 */
package com.cm.show.pages.photo.camera.mp4;

import com.cm.show.pages.photo.camera.model.Mp4CacheModel;

public final class Mp4PreviewFragment$3 implements Runnable {

    final Mp4PreviewFragment fragment;

    public Mp4PreviewFragment$3(Mp4PreviewFragment mp4previewfragment) {
        fragment = mp4previewfragment;
    }

    @Override
    public final void run() {
        Mp4CacheModel.getInstance().addCurrentToList();
    }
}
