/*
 * Animates a zoom of CropRoundImageView's suppMatrix toward a target scale about a focus point,
 * one step per frame. Each run multiplies the scale by 1.07 or 0.93, pulls the image back so it
 * covers the centred crop area, and reposts itself until the target is reached or passed. The
 * final run scales by the exact ratio needed to land on the target, then clamps once more. Steps
 * are posted on the view with postOnAnimation on API 16 and above, otherwise every 16 ms.
 */
package com.cm.show.pages.login.select;

import android.graphics.RectF;

final class ZoomRunnable implements Runnable {
    final CropRoundImageView view;
    private final float focusX;
    private final float focusY;
    private final float scaleStep;
    private final float targetScale;

    public ZoomRunnable(CropRoundImageView view, float currentScale,
            float targetScale, float focusX, float focusY) {
        this.view = view;
        this.targetScale = targetScale;
        this.focusX = focusX;
        this.focusY = focusY;
        // The direction is fixed at construction: 7% in per step if below the target, else 7% out.
        // For example, 1.0 to 2.0 takes 11 steps: 1.07^10 ≈ 1.967 is still short, and 1.07^11 ≈
        // 2.105 passes the target.
        if(currentScale < targetScale) {
            scaleStep = 1.07F;
        }
        else {
            scaleStep = 0.93F;
        }
    }

    @Override
    public void run() {
        // Scaling about the focus keeps that point fixed on screen.
        this.view.suppMatrix.postScale(scaleStep, scaleStep, focusX, focusY);
        {
            // Same clamp as checkMatrixBounds, written inline. The later checks overwrite the
            // earlier ones, so the bottom edge takes precedence over the top and the right over
            // the left.
            float translateX = 0;
            float translateY = 0;
            RectF imageRect = view.getDisplayRect(view.getDisplayMatrix());
            if(imageRect != null) {
                float viewWidth = view.getWidth();
                float viewHeight = view.getHeight();
                if(imageRect.top > (viewHeight - view.cropSize) / 2){
                    translateY = (viewHeight - view.cropSize) / 2 - imageRect.top;
                }
                if(imageRect.bottom < (view.cropSize + viewHeight)/ 2){
                    translateY = (view.cropSize + viewHeight) / 2 - imageRect.bottom;
                }
                if(imageRect.left > (viewWidth - view.cropSize)/ 2){
                    translateX = (viewWidth - view.cropSize) / 2 - imageRect.left;
                }
                if(imageRect.right < (view.cropSize + viewWidth)/ 2){
                    translateX = (view.cropSize + viewWidth) / 2 - imageRect.right;
                }
                view.suppMatrix.postTranslate(translateX, translateY);
            }
            view.setImageMatrix(view.getDisplayMatrix());
        }
        float currentScale = view.getScale();
        // Continues while the scale has not yet reached or passed the target in the chosen
        // direction.
        if((this.scaleStep > 1.0F && currentScale < this.targetScale)
                || (this.scaleStep < 1.0F && this.targetScale < currentScale))
        {
            if(android.os.Build.VERSION.SDK_INT >= 16) {
                this.view.postOnAnimation(this);
                return;
            }
            this.view.postDelayed(this, 16L);
            return;
        }
        // Ratio that lands exactly on targetScale, because getScale reads suppMatrix's X scale and
        // postScale multiplies it. In the 1.0 to 2.0 example this is 2.0 / 2.105 ≈ 0.95.
        float finalScale = this.targetScale / currentScale;
        this.view.suppMatrix.postScale(finalScale, finalScale, this.focusX, this.focusY);
        {
            float translateX = 0;
            float translateY = 0;
            RectF imageRect = view.getDisplayRect(view.getDisplayMatrix());
            if(imageRect != null) {
                float viewWidth = view.getWidth();
                float viewHeight = view.getHeight();
                if(imageRect.top > (viewHeight - view.cropSize) / 2){
                    translateY = (viewHeight - view.cropSize) / 2 - imageRect.top;
                }
                if(imageRect.bottom < (view.cropSize + viewHeight)/ 2){
                    translateY = (view.cropSize + viewHeight) / 2 - imageRect.bottom;
                }
                if(imageRect.left > (viewWidth - view.cropSize)/ 2){
                    translateX = (viewWidth - view.cropSize) / 2 - imageRect.left;
                }
                if(imageRect.right < (view.cropSize + viewWidth)/ 2){
                    translateX = (view.cropSize + viewWidth) / 2 - imageRect.right;
                }
                view.suppMatrix.postTranslate(translateX, translateY);
            }
            view.setImageMatrix(view.getDisplayMatrix());
        }
    }
}
