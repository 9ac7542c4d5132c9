/*
 * Hands a frame from Mp4ThumbnailLoader to the record fragment on the UI thread. It stores the
 * frame as firstFrameBitmap and shows it in firstFrameView, or hides the view when the bitmap is
 * null or recycled.
 */
package com.cm.show.pages.photo.camera;

import android.graphics.Bitmap;

import com.cm.show.pages.photo.camera.mp4.Mp4Fragment;
import com.cm.show.ui.ShineUIHelper;

final class ThumbnailBitmapSetter implements Runnable
{
    final Mp4ThumbnailLoader loader;
    final Bitmap bitmap;

    ThumbnailBitmapSetter(Mp4ThumbnailLoader load, Bitmap bmp)
    {
        loader = load;
        bitmap = bmp;
    }

    @Override
    public final void run()
    {
        // Without a fragment the bitmap is not stored and nothing is shown.
        if (loader.activity.recordFragment != null) {
            Mp4Fragment f = loader.activity.recordFragment;
            f.firstFrameBitmap = bitmap;
            // A bitmap recycled before this runs hides the view instead of being drawn.
            if (null == f.firstFrameBitmap || f.firstFrameBitmap.isRecycled()) {
                ShineUIHelper.setVisibility(f.firstFrameView, android.view.View.GONE);
            }
            else {
                f.firstFrameView.setImageBitmap(f.firstFrameBitmap);
                ShineUIHelper.setVisibility(f.firstFrameView, android.view.View.VISIBLE);
            }
        }
    }
}
