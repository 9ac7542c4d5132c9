/*
 * Checks a recorded clip file and, when it is usable, takes a video frame as its thumbnail and
 * opens the preview. A path that is missing, is not a file, or is 5120 bytes or less is removed
 * from Mp4CacheModel. Otherwise a copy of the frame goes into the bean. The frame itself goes to
 * ThumbnailBitmapSetter, and the path to ThumbnailPathRunnable, each only while the activity is
 * not finishing.
 */
package com.cm.show.pages.photo.camera;

import android.graphics.Bitmap;

import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.pages.photo.camera.model.Mp4Bean;
import com.cm.show.pages.photo.camera.model.Mp4CacheModel;

import java.io.File;
import java.io.FileInputStream;

final class Mp4ThumbnailLoader implements Runnable
{
    final CameraActivity activity;
    final Mp4Bean bean;

    Mp4ThumbnailLoader(CameraActivity act, Mp4Bean mp4)
    {
        activity = act;
        bean = mp4;
    }

    @Override
    public final void run()
    {
        // The name is appended directly, so directory must end with a separator.
        String path = bean.directory + bean.fileName;
        File file = new File(path);
        if (!file.exists() || !file.isFile()) {
            Mp4CacheModel.getInstance().removeEntry(path);
        }
        else {
            long size = 0L;
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
                // available() serves as the size; if opening fails, the size stays 0 and the entry
                // is removed below.
                size = in.available();
            }
            catch (Exception e) {
            }
            finally {
                if (null != in) {
                    try {
                        in.close();
                    }
                    catch (Exception e) {
                    }
                }
            }
            // For example, a 4096-byte file is removed from the cache, while a 6000-byte file goes
            // on to frame extraction.
            if (size > 5120L) {
                Bitmap bitmap = null;
                try {
                    // An OutOfMemoryError is swallowed, leaving bitmap null, so no thumbnail is
                    // set.
                    bitmap = MainUtils.getVideoFrame(path);
                }
                catch (OutOfMemoryError oom) {
                }
                if (null != bitmap && !bitmap.isRecycled()) {
                    // The clip keeps its own copy as its thumbnail (the feed's upload card shows
                    // it); the camera page frees the one it shows.
                    bean.thumbnail = bitmap.copy(bitmap.getConfig(), false);
                }
                if (null != bitmap && !bitmap.isRecycled() && !activity.isFinishing()) {
                    activity.runOnUiThread(new ThumbnailBitmapSetter(this, bitmap));
                }
                // The preview opens even when no frame could be taken.
                if (!activity.isFinishing()) {
                    activity.runOnUiThread(new ThumbnailPathRunnable(this, path));
                }
            }
            else {
                Mp4CacheModel.getInstance().removeEntry(path);
            }
        }
    }
}
