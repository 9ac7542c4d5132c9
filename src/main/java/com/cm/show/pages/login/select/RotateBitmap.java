/*
 * Pairs a bitmap with a rotation in degrees, starting at 0, and reports its size after that
 * rotation. Width and height swap for odd multiples of 90, and both sizes are 0 without a bitmap.
 */
package com.cm.show.pages.login.select;

import android.graphics.Bitmap;

public class RotateBitmap {
    Bitmap bitmap;

    int rotation;

    public RotateBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.rotation = 0;
    }

    private boolean isSwapped() {
        // 90 and 270 swap while 180 does not; -90 also swaps, since -1 % 2 is -1.
        return (this.rotation / 90) % 2 != 0;
    }

    public final int getRotatedHeight(){
        if (bitmap == null) {
            return 0;
        }
        return isSwapped() ? bitmap.getWidth() : bitmap.getHeight();
    }

    public final int getRotatedWidth() {
        if (bitmap == null) {
            return 0;
        }
        return isSwapped() ? bitmap.getHeight(): bitmap.getWidth();
    }
}
