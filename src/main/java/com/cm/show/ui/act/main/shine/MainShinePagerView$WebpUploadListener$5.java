/*
 * Removes the Mp4 cache entry for the listener's upload id; the id field is read when the task
 * runs, not when it is built.
 */
package com.cm.show.ui.act.main.shine;

import com.cm.show.pages.photo.camera.model.Mp4CacheModel;

public final class MainShinePagerView$WebpUploadListener$5
        implements Runnable
{
    final MainShinePagerView$WebpUploadListener listener;

    public MainShinePagerView$WebpUploadListener$5(MainShinePagerView$WebpUploadListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void run()
    {

        Mp4CacheModel.getInstance().removeCache(listener.uploadId);
    }
}
