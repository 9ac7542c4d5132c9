package com.cm.common.util.bitmap;

/**
 * How strongly BitmapUtil.blur blurs: the radius, in pixels of the downscaled image.
 */
public enum BitmapUtil$BlurType {
    BLUR_SMALL(4),
    BLUR_LARGE(10);

    final int radius;

    BitmapUtil$BlurType(int radius) {
        this.radius = radius;
    }
}
