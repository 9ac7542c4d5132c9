package com.cm.common.util.bitmap;

/**
 * Size arithmetic for bitmaps.
 */
public class SocialBitmapUtils {

    /**
     * The largest size with the source's aspect ratio that fits inside the bounds, e.g. 200x100
     * inside 100x100 gives 100x50. An empty source or bound gives 0x0.
     */
    public static SocialBitmapSize fitInside(SocialBitmapSize source, SocialBitmapSize bounds) {
        if (source.width <= 0 || source.height <= 0 || bounds.width <= 0 || bounds.height <= 0) {
            return new SocialBitmapSize(0, 0);
        }
        float scale = Math.min((float) bounds.width / source.width, (float) bounds.height / source.height);
        return new SocialBitmapSize(Math.round(source.width * scale), Math.round(source.height * scale));
    }
}
