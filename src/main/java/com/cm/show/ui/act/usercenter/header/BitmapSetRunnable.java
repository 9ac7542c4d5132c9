/*
 * Runnable that sets the given bitmap as the cover of the view reached through a
 * UserCenterCoverView$3 listener, and recycles nothing.
 */
package com.cm.show.ui.act.usercenter.header;

import android.graphics.Bitmap;

final class BitmapSetRunnable implements Runnable {
    final UserCenterCoverView$3 loadListener;
    final Bitmap bitmap;

    BitmapSetRunnable(UserCenterCoverView$3 loadListener, final Bitmap bitmap) {
        this.loadListener = loadListener;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        UserCenterCoverView.setCoverBitmap(this.loadListener.coverView, this.bitmap);
    }
}
