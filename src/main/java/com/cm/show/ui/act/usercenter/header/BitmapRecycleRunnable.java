/*
 * Runnable that installs a new cover bitmap on the listener's cover view and recycles the old
 * bitmap first.
 */
package com.cm.show.ui.act.usercenter.header;

import android.graphics.Bitmap;

final class BitmapRecycleRunnable  implements Runnable {
    final UserCenterCoverView$3 loadListener;
    final Bitmap oldBitmap;
    final Bitmap newBitmap;

    BitmapRecycleRunnable(UserCenterCoverView$3 loadListener, Bitmap oldBitmap, final Bitmap newBitmap) {
        this.loadListener = loadListener;
        this.oldBitmap = oldBitmap;
        this.newBitmap = newBitmap;
    }

    @Override
    public final void run() {
        // The same object means the bitmap is being reused, and recycling it would leave the view
        // showing a recycled bitmap.
        if (this.oldBitmap != this.newBitmap) {
            this.oldBitmap.recycle();
        }
        UserCenterCoverView.setCoverBitmap(this.loadListener.coverView, this.newBitmap);
    }
}
