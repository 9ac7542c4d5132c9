/*
 * Passes the clip path from Mp4ThumbnailLoader to showPreviewFragment on the UI thread; it is
 * queued after the thumbnail setter.
 */
package com.cm.show.pages.photo.camera;

final class ThumbnailPathRunnable implements Runnable
{
    final Mp4ThumbnailLoader loader;
    final String path;

    ThumbnailPathRunnable(Mp4ThumbnailLoader load, String value)
    {
        loader = load;
        path = value;
    }

    @Override
    public final void run()
    {
        loader.activity.showPreviewFragment(path);
    }
}
