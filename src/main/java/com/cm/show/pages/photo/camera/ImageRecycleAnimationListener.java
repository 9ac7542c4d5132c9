/*
 * When the image view's animation ends, it detaches the bitmap from cameraImageView, hides the
 * view and recycles the bitmap. The view is cleared first because a view that still draws a
 * recycled bitmap would fail on its next draw.
 */
package com.cm.show.pages.photo.camera;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;

import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.ShineUIHelper;

/**
 * 拍照界面消失动画监听.
 */
final class ImageRecycleAnimationListener extends ShineUIHelper.SimpleAnimationListener {
    /**
     * Host Activity.
     */
    final CameraActivity activity;
    /**
     * 像素集.
     */
    final Bitmap bitmap;

    ImageRecycleAnimationListener(final CameraActivity aActivity,
            final Bitmap aBitmap) {
        this.activity = aActivity;
        this.bitmap = aBitmap;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        activity.cameraImageView
                .setImageBitmap(null);
        ShineUIHelper.setVisibility(activity.cameraImageView,
                View.GONE);
        this.bitmap.recycle();
    }
}
