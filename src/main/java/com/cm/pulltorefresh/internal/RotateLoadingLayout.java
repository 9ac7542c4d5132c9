/*
 * Turns the header image with the pull and spins it while refreshing. onPullImpl rotates the image
 * through its matrix about the drawable's center, 90 degrees per full content size; refreshingImpl
 * starts an endless rotation; resetImpl stops it, clears the matrix and hides the progress bar.
 * The pivot comes from onLoadingDrawableSet whenever a drawable is set.
 */
package com.cm.pulltorefresh.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.cm.pulltorefresh.PullToRefreshBase$Mode;
import com.cm.pulltorefresh.PullToRefreshBase$Orientation;
import com.cmcm.shine.R;

/**
 * The default loading layout: its image turns with the pull and spins while refreshing.
 */
public class RotateLoadingLayout extends LoadingLayout {

    private final Animation rotateAnimation;
    /**
     * The image's transform, since the scale type is MATRIX; it is still null while the superclass
     * constructor runs.
     */
    private final Matrix headerImageMatrix = new Matrix();
    /**
     * Pivot in drawable pixels at its center, set by onLoadingDrawableSet.
     */
    private float rotationPivotX;
    private float rotationPivotY;

    public RotateLoadingLayout(Context context, PullToRefreshBase$Mode mode,
                               PullToRefreshBase$Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
        // MATRIX makes the ImageView apply setImageMatrix instead of its own scaling.
        headerImage.setScaleType(ImageView.ScaleType.MATRIX);
        headerImage.setImageMatrix(headerImageMatrix);

        // Two full turns about the view's center per 1200 ms, restarting from 0 until
        // clearAnimation.
        rotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
        rotateAnimation.setDuration(1200);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
    }

    @Override
    protected void onLoadingDrawableSet(Drawable imageDrawable) {
        if (imageDrawable != null) {
            // For example, a 48 by 48 drawable gives pivot (24, 24); a width of 47 gives 23.5,
            // rounded to 24.
            rotationPivotX = Math.round(imageDrawable.getIntrinsicWidth() / 2f);
            rotationPivotY = Math.round(imageDrawable.getIntrinsicHeight() / 2f);
        }
    }

    @Override
    protected void onPullImpl(float scaleOfLayout) {
        // Not clamped: scale 0.5 gives 45 degrees, scale 2 gives 180.
        headerImageMatrix.setRotate(scaleOfLayout * 90f, rotationPivotX, rotationPivotY);
        headerImage.setImageMatrix(headerImageMatrix);
    }

    @Override
    protected void refreshingImpl() {
        headerImage.startAnimation(rotateAnimation);
    }

    @Override
    protected void resetImpl() {
        // Stops the refreshing spin before the matrix is cleared.
        headerImage.clearAnimation();
        // also reached from LoadingLayout's constructor, before this class's fields are set
        if (headerImageMatrix != null) {
            headerImageMatrix.reset();
            headerImage.setImageMatrix(headerImageMatrix);
        }
        // Nothing in this class shows the progress bar, so the spinning image is the only
        // refreshing indicator.
        headerProgress.setVisibility(View.GONE);
    }

    @Override
    protected void pullToRefreshImpl() {
    }

    @Override
    protected void releaseToRefreshImpl() {
    }

    @Override
    protected int getDefaultDrawableResId() {
        return R.drawable.default_ptr_rotate;
    }
}
