/*
 * One listener receives both detectors' callbacks: double taps from the GestureDetector and
 * pinches from the ScaleGestureDetector. Pinch changes go straight into view.suppMatrix, followed
 * by CropRoundImageView.checkMatrixBounds. A double tap instead posts a ZoomRunnable from the
 * current scale to the target scale around the tap point. The fields from velocityTracker on hold
 * drag state that the view reads and updates.
 */
package com.cm.show.pages.login.select;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Gestures of the crop view: a double tap zooms in steps (mid, max, then back to min), a pinch
 * zooms within min and max around its focus; the drag state (anchor, pointer count, slop) is
 * kept here for CropRoundImageView.onTouch.
 */
final class CropImageGestureListener extends GestureDetector.SimpleOnGestureListener
        implements ScaleGestureDetector.OnScaleGestureListener {
    final CropRoundImageView view;
    final GestureDetector gestureDetector;
    final ScaleGestureDetector scaleGestureDetector;
    VelocityTracker velocityTracker;
    float lastTouchX;
    float lastTouchY;
    float lastPointerCount;
    boolean isDragging;
    final float touchSlop;

    CropImageGestureListener(CropRoundImageView view, Context context) {
        this.view = view;
        this.gestureDetector = new GestureDetector(context, this);
        this.gestureDetector.setOnDoubleTapListener(this);
        this.scaleGestureDetector = new ScaleGestureDetector(context, this);
        // Scaled to screen density; the view compares drag distances against it.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (view.getDrawable() == null) {
            return false;
        }
        float scale = view.getScale();
        float target;
        // With min, mid and max at 1, 2 and 3, a tap at 1.5 goes to 2, a tap at 2.4 goes to 3, and
        // a tap at 3 goes back to 1.
        if (scale < view.midScale) {
            target = view.midScale;
        } else if (scale < view.maxScale) {
            target = view.maxScale;
        } else {
            target = view.minScale;
        }
        // Posted to run through ZoomRunnable on the view's thread, starting from the current scale
        // and centred on the tap.
        view.post(new ZoomRunnable(view, scale, target, e.getX(), e.getY()));
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (view.getDrawable() == null) {
            // Returning true tells the detector the factor was consumed, so the next factor starts
            // fresh.
            return true;
        }
        float scale = view.getScale();
        float factor = detector.getScaleFactor();
        // Applies the pinch unless the scale is already at max and the pinch widens, or already at
        // min and it narrows.
        if ((scale < view.maxScale || factor < 1.0f) && (scale > view.minScale || factor > 1.0f)) {
            // Clamping and then dividing keeps the scale in range: at scale 2.8 with max 3 and
            // factor 1.2, wanted is min(3, 3.36) = 3, so the applied factor is 3/2.8 ≈ 1.07.
            float wanted = Math.max(view.minScale, Math.min(view.maxScale, scale * factor));
            factor = wanted / scale;
            view.suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            CropRoundImageView.checkMatrixBounds(view);
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on to deliver onScale calls.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
