/*
 * ImageView that lets the user pan and zoom a picture behind a fixed, centred square crop area.
 * The crop side, cropSize, is 80% of the view's shorter side, and the area can be cut out of the
 * source bitmap. The displayed matrix is baseMatrix followed by suppMatrix. baseMatrix is set once
 * on the first global layout to fit and centre the drawable; suppMatrix collects the user's pans
 * and zooms. Touch events go first to CropImageGestureListener's gesture detector, then to its
 * scale detector and the drag code here. After each change, checkMatrixBounds or ZoomRunnable
 * pulls the image back so it still covers the crop area. cropBitmap maps that area back into
 * source pixels.
 */
package com.cm.show.pages.login.select;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.cm.show.pages.login.utils.SelectIconHelper;

public class CropRoundImageView extends ImageView implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Package-private so ZoomRunnable and the drag code can post scales and translations onto it.
     */
    final Matrix suppMatrix;
    private final float[] matrixValues;
    private boolean initialized;
    private final RectF displayRect;
    private final Matrix drawMatrix;
    private final Matrix baseMatrix;
    /**
     * Bitmap loaded by setImgSrc. CropImageActivity recycles it on destroy.
     */
    Bitmap sourceBitmap;
    private CropImageGestureListener gestureListener;
    int cropSize;
    /**
     * Zoom levels start at 1, 2 and 4; onGlobalLayout may replace minScale with a value tied to
     * cropSize.
     */
    float maxScale;
    float midScale;
    float minScale;

    /**
     * Moves the image back so that it keeps covering the centered crop area,
     * then applies the resulting matrix.
     */
    static void checkMatrixBounds(CropRoundImageView view) {
        float noOffset = 0.0f;
        RectF imageRect = view.getDisplayRect(view.getDisplayMatrix());
        if (imageRect != null) {
            float viewWidth = view.getWidth();
            float viewHeight = view.getHeight();
            // The crop area spans (viewHeight - cropSize) / 2 to (viewHeight + cropSize) / 2
            // vertically. If the image top sits below the crop top, the image is shifted up by the
            // gap. For example, a view 1000 high with cropSize 640 has its crop top at 180, so an
            // image top at 200 gives -20.
            float topOffset = imageRect.top > (viewHeight - view.cropSize) / 2.0f
                    ? (viewHeight - view.cropSize) / 2.0f - imageRect.top : 0.0f;
            // A bottom gap takes precedence over a top gap, so an image shorter than the crop area
            // ends up aligned to the crop bottom. Horizontally, the right edge takes precedence in
            // the same way.
            float translateY = imageRect.bottom < (view.cropSize + viewHeight) / 2.0f
                    ? (view.cropSize + viewHeight) / 2.0f - imageRect.bottom : topOffset;
            float leftOffset = imageRect.left > (viewWidth - view.cropSize) / 2.0f
                    ? (viewWidth - view.cropSize) / 2.0f - imageRect.left : noOffset;
            float translateX = imageRect.right < (view.cropSize + viewWidth) / 2.0f
                    ? (view.cropSize + viewWidth) / 2.0f - imageRect.right : leftOffset;
            // The correction goes into suppMatrix, so later gestures build on the corrected
            // position.
            view.suppMatrix.postTranslate(translateX, translateY);
        }
        // Reapplies the matrix even when there is no drawable and nothing was moved.
        view.setImageMatrix(view.getDisplayMatrix());
    }

    public CropRoundImageView(Context context) {
        this(context, null);
    }

    public CropRoundImageView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public CropRoundImageView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        this.minScale = 1.0f;
        this.midScale = 2.0f;
        this.maxScale = 4.0f;
        this.baseMatrix = new Matrix();
        this.drawMatrix = new Matrix();
        this.suppMatrix = new Matrix();
        this.displayRect = new RectF();
        this.matrixValues = new float[9];
        // setImageMatrix only takes effect with the MATRIX scale type.
        super.setScaleType(ScaleType.MATRIX);
        setOnTouchListener(this);
        this.gestureListener = new CropImageGestureListener(this, context);

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        CropImageGestureListener listener = this.gestureListener;
        // An event the gesture detector consumes reaches neither the scale detector nor the drag
        // code.
        if (!listener.gestureDetector.onTouchEvent(event)) {
            listener.scaleGestureDetector.onTouchEvent(event);
            int pointerCount = event.getPointerCount();
            float sumY = 0.0f;
            float sumX = 0.0f;
            for (int i = 0; i < pointerCount; i++) {
                sumX += event.getX(i);
                sumY += event.getY(i);
            }
            // The focus is the average of all pointers, so a two-finger pan follows their
            // midpoint.
            float focusX = sumX / pointerCount;
            float focusY = sumY / pointerCount;
            // Adding or lifting a finger makes the focus jump. Resetting the last point and the
            // drag flag stops that jump from being read as a pan.
            if (pointerCount != listener.lastPointerCount) {
                listener.isDragging = false;
                if (listener.velocityTracker != null) {
                    listener.velocityTracker.clear();
                }
                listener.lastTouchX = focusX;
                listener.lastTouchY = focusY;
            }
            listener.lastPointerCount = pointerCount;
            // getAction is not masked here. Secondary pointer down and up events fall to default,
            // and only the pointer-count check above reacts to them.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (listener.velocityTracker == null) {
                        listener.velocityTracker = VelocityTracker.obtain();
                    } else {
                        listener.velocityTracker.clear();
                    }
                    listener.velocityTracker.addMovement(event);
                    listener.lastTouchX = focusX;
                    listener.lastTouchY = focusY;
                    listener.isDragging = false;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Reset so the first event of the next gesture counts as a pointer change.
                    listener.lastPointerCount = 0.0f;
                    if (listener.velocityTracker != null) {
                        listener.velocityTracker.recycle();
                        listener.velocityTracker = null;
                    }
                    break;
                case MotionEvent.ACTION_MOVE: {
                    float dx = focusX - listener.lastTouchX;
                    float dy = focusY - listener.lastTouchY;
                    if (!listener.isDragging) {
                        // Dragging starts once the focus has moved at least touchSlop from the
                        // last reset point; for example, a move of 3 and 4 px is a distance of 5.
                        // It then stays on until the pointer count changes or a new down arrives.
                        listener.isDragging = Math.sqrt(dx * dx + dy * dy) >= listener.touchSlop;
                    }
                    if (listener.isDragging) {
                        if (listener.view.getDrawable() != null) {
                            // The pan is applied and then clamped, so the image cannot be dragged
                            // off the crop area.
                            listener.view.suppMatrix.postTranslate(dx, dy);
                            checkMatrixBounds(listener.view);
                        }
                        listener.lastTouchX = focusX;
                        listener.lastTouchY = focusY;
                        if (listener.velocityTracker != null) {
                            listener.velocityTracker.addMovement(event);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Returns entry 0 of suppMatrix, its X scale factor, so 1 means no zoom beyond the base fit.
     */
    public final float getScale() {
        this.suppMatrix.getValues(this.matrixValues);
        return this.matrixValues[0];
    }

    @Override
    public void onGlobalLayout() {
        float widthScale = 1.0f;
        // Runs only on the first layout that has a drawable. Later layouts leave both matrices as
        // they are.
        if (!this.initialized) {
            super.setScaleType(ScaleType.MATRIX);
            Drawable drawable = getDrawable();
            if (drawable != null) {
                float viewWidth = (float) getWidth();
                float viewHeight = (float) getHeight();
                int drawWidth = drawable.getIntrinsicWidth();
                int drawHeight = drawable.getIntrinsicHeight();
                // For example, a 1080x1920 view gives cropSize = (int)(1080 * 0.8) = 864.
                this.cropSize = (int) (Math.min((float) getWidth(), (float) getHeight()) * 0.8f);
                // This branch covers an image that fits inside the view with both sides longer
                // than cropSize. Example: a 1000x900 image with crop 864 gives minScale 864/900 =
                // 0.96. Its aspect ratio is wider than the view's, so the base scale is 1080/1000
                // = 1.08. minScale then becomes 0.96 / 1.08 ≈ 0.889, the zoom at which the
                // displayed shorter side is 864.
                if(drawWidth < viewWidth && drawHeight < viewHeight
                        && drawWidth > cropSize && drawHeight > cropSize) {
                    minScale = cropSize * 1.0f / Math.min(drawWidth, drawHeight);
                    if(Float.compare(drawWidth * 1.0f / drawHeight, viewWidth
                            * 1.0f / viewHeight) > 0) {
                        widthScale = 1.0f * viewWidth / drawWidth;
                    }
                    else {
                        widthScale = 1.0f * viewHeight / drawHeight;
                    }
                    minScale = minScale / widthScale;
                }
                else if (drawWidth >= drawHeight) {
                    if (drawHeight < cropSize) {
                        widthScale = cropSize * 1.0f / drawHeight;
                    } else {
                        minScale = cropSize * 1.0f / drawHeight;
                    }
                }
                else if (drawWidth < cropSize) {
                    widthScale = cropSize * 1.0f / drawWidth;

                } else {
                    minScale = cropSize * 1.0f / drawWidth;
                }
                this.baseMatrix.reset();
                this.baseMatrix.postScale(widthScale, widthScale);
                // Centres the scaled drawable in the view.
                this.baseMatrix.postTranslate((viewWidth - ((float) drawWidth * widthScale)) / 2.0f,
                        (viewHeight - ((float) drawHeight * widthScale)) / 2.0f);
                if (this.suppMatrix != null) {
                    // Any earlier pan or zoom is discarded, so the first display is exactly the
                    // base fit.
                    this.suppMatrix.reset();
                    setImageMatrix(getDisplayMatrix());
                }
                this.initialized = true;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so a detached view gets no layout callbacks.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    /**
     * Maps the drawable's intrinsic bounds through the matrix into view coordinates, and returns
     * null without a drawable. The result is the shared displayRect field, so each call overwrites
     * the previous one.
     */
    final RectF getDisplayRect(Matrix matrix) {
        RectF rectf = null;
        Drawable d = getDrawable();
        if (d != null) {
            this.displayRect.set(0.0f, 0.0f, (float) d.getIntrinsicWidth(), (float) d.getIntrinsicHeight());
            matrix.mapRect(this.displayRect);
            rectf = this.displayRect;
        }
        return rectf;
    }

    /**
     * drawMatrix is reused, so the returned matrix changes on the next call. Callers use it at
     * once with setImageMatrix or mapRect.
     */
    protected Matrix getDisplayMatrix() {
        this.drawMatrix.set(this.baseMatrix);
        this.drawMatrix.postConcat(this.suppMatrix);
        return this.drawMatrix;
    }

    /**
     * View pixels per source pixel: the displayed width over the bitmap width. It is 0 without a
     * bitmap, which makes cropBitmap return null.
     */
    private float getScale2() {
        return sourceBitmap != null ? getDisplayRect(getDisplayMatrix()).width() / (float)sourceBitmap.getWidth() : 0f;
    }

    public final Bitmap cropBitmap() {
        float scale = getScale2();
        if (scale <= 0.0f) {
            return null;
        }
        RectF rectf = getDisplayRect(getDisplayMatrix());
        // The crop area's top-left in view coordinates, minus the image's displayed top-left,
        // divided by the scale, gives source pixels. For example, a crop left of 108 with image
        // left 8 and scale 2 gives x = 50. With cropSize 864, size = 432.
        int y = (int) ((((getHeight() - this.cropSize) / 2) - rectf.top) / scale);
        int x = (int) ((((getWidth() - this.cropSize) / 2) - rectf.left) / scale);
        int size = (int) (((float) this.cropSize) / scale);
        return Bitmap.createBitmap(sourceBitmap, x, y, size, size);
    }

    public void setImgSrc(Uri src) {
        // Kept in sourceBitmap so cropBitmap cuts from the same bitmap that is displayed.
        this.sourceBitmap = SelectIconHelper.loadBitmap(getContext(), src, 1024);
        setImageBitmap(this.sourceBitmap);
    }
}
