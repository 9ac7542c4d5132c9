package com.cm.common.util.bitmap;

/**
 * A width and height in pixels.
 */
public class SocialBitmapSize {
    public int width;
    public int height;

    public SocialBitmapSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
