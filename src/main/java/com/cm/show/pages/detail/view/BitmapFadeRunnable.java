/*
 * Shows the bitmap that BitmapLoadListener loaded for an AsyncCircleImageView, restarting the
 * view's alpha animation first when the owner asked for animation.
 */
package com.cm.show.pages.detail.view;

import android.graphics.Bitmap;
import android.view.animation.Animation;

/**
 * 图片Fade In runnable
 */
final class BitmapFadeRunnable implements Runnable {
    final Bitmap bitmap;
    final BitmapLoadListener runnableOwner;

    BitmapFadeRunnable(BitmapLoadListener runnableOwner, Bitmap resultBitmap) {
        this.runnableOwner = runnableOwner;
        bitmap = resultBitmap;
    }

    @Override
    public final void run() {
        // The check is repeated when the runnable runs, so a bitmap whose tag no longer matches
        // the view's current url is dropped rather than shown.
        if (bitmap != null && runnableOwner.tag.equals(runnableOwner.view.url)) {
            if (runnableOwner.animate) {
                Animation anim = runnableOwner.view.getAnimAlpha();
                // Cancelling a started animation lets the same instance start again from its
                // beginning.
                if (anim.hasStarted()) {
                    anim.cancel();
                }
                runnableOwner.view.startAnimation(anim);
            }
            runnableOwner.view.setImageBitmap(bitmap);
        }
    }
}
