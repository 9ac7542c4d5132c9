/*
 * Custom view that shows an image fitted into its bounds, with a square crop window the user can
 * drag or resize. When the view's size is set, it loads the bitmap from the URI given to setUri.
 * It then builds a matrix that rotates, scales and centres the bitmap, and creates a CropWindow
 * over the image's on-screen rectangle. Single-pointer touches are reduced to down, move and up
 * and forwarded through a TouchEventDetector to that CropWindow. Each touch event triggers a
 * redraw of the image, the window outline, the dimmed area outside it and four corner circles.
 * setUri must be called before the first size change, because the bitmap is only loaded in
 * onSizeChanged.
 */
package com.cm.show.pages.login.select;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.cm.show.pages.login.utils.SelectIconHelper;
import com.cmcm.shine.R;

public class CropImageView extends View {
    private Paint borderPaint;
    private CropWindow cropWindow;
    private Bitmap croppedBitmap;
    private Paint cornerPaint;
    private Matrix drawMatrix;
    private Paint gridPaint;
    /**
     * Ratio from bitmap pixels to view pixels, chosen so the whole rotated image fits inside the
     * view.
     */
    private float scale;
    private RotateBitmap rotateBitmap;
    private TouchEventDetector touchDetector;
    private Uri uri;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.drawMatrix = new Matrix();
        this.touchDetector = new TouchEventDetector();
        this.borderPaint = new Paint();
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.gridPaint = new Paint();
        // Semi-transparent dark grey (alpha 125 of 255), used to dim the image outside the crop
        // window.
        this.gridPaint.setARGB(125, 50, 50, 50);
        this.cornerPaint = new Paint();
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Runs on every size change and reloads the bitmap each time. If loading fails, a toast is
        // shown and rotateBitmap and cropWindow keep their previous values. On a first-time
        // failure they stay null and onDraw draws nothing.
        Bitmap bitmap = SelectIconHelper.loadBitmap(getContext(), this.uri, 1024);
        if (bitmap == null) {
            Toast.makeText(getContext(), R.string.message_for_file_select_error, Toast.LENGTH_SHORT).show();
            return;
        }
        this.rotateBitmap = new RotateBitmap(bitmap);
        RotateBitmap rbb = this.rotateBitmap;
        // Fit-inside scale. For example, a 1000x500 bitmap in a 500x500 view gives min(0.5, 1.0) =
        // 0.5, so it is drawn at 500x250.
        this.scale = Math.min((float) getWidth() / rbb.getRotatedWidth(), (float) getHeight() / rbb.getRotatedHeight());
        // Centring offsets. Continuing the example, dx = (500 - 500) / 2 = 0 and dy = (500 - 250)
        // / 2 = 125.
        float dx = (getWidth() - rbb.getRotatedWidth() * this.scale) / 2.0f;
        float dy = (getHeight() - rbb.getRotatedHeight() * this.scale) / 2.0f;
        this.drawMatrix.reset();
        Matrix matrix = this.drawMatrix;
        Matrix tmpMatrix = new Matrix();
        // Rotates about the bitmap centre, then shifts so the rotated image's top-left lands at
        // the origin. With rotation 0, tmpMatrix stays the identity.
        if (!(rbb.bitmap == null || rbb.rotation == 0)) {
            tmpMatrix.preTranslate((float) (-(rbb.bitmap.getWidth() / 2)), (float) (-(rbb.bitmap.getHeight() / 2)));
            tmpMatrix.postRotate((float) rbb.rotation);
            tmpMatrix.postTranslate((float) (rbb.getRotatedWidth() / 2), (float) (rbb.getRotatedHeight() / 2));
        }
        // Order matters: rotate, then scale, then translate, since each post call applies after
        // the ones before it.
        matrix.postConcat(tmpMatrix);
        this.drawMatrix.postScale(this.scale, this.scale);
        this.drawMatrix.postTranslate(dx, dy);
        // The image's on-screen rectangle, which bounds the crop window and the dimmed area.
        RectF winRect = new RectF(dx, dy,
                dx + ((float) rbb.getRotatedWidth() * this.scale),
                dy + ((float) rbb.getRotatedHeight() * this.scale));
        this.cropWindow = new CropWindow(winRect);
        // Touches reach a CropWindow only from here on. Until then the listener is null and
        // onTouchEvent returns false.
        this.touchDetector.listener = this.cropWindow;
        invalidate();
    }

    public Bitmap getCroppedBitmap() {
        return this.croppedBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int i;
        canvas.save();
        if (this.rotateBitmap != null) {
            canvas.drawBitmap(this.rotateBitmap.bitmap, this.drawMatrix, this.borderPaint);
            canvas.drawRect(this.cropWindow.getRect(), this.borderPaint);

            // Shade the parts of the image outside the crop window
            CropWindow window = this.cropWindow;
            // Four bands: full width above the window, left and right of it at the window's
            // height, and full width below. The dimmed area therefore never overlaps the window.
            RectF[] outsideRects = {
                    new RectF(window.imageRect.left, window.imageRect.top, window.imageRect.right, window.top),
                    new RectF(window.imageRect.left, window.top, window.left, window.bottom),
                    new RectF(window.right, window.top, window.imageRect.right, window.bottom),
                    new RectF(window.imageRect.left, window.bottom, window.imageRect.right, window.imageRect.bottom)
            };
            for (i = 0; i < 4; i++) {
                canvas.drawRect(outsideRects[i], this.gridPaint);
            }
            drawCorners(canvas);
        }
        canvas.restore();
        super.onDraw(canvas);
    }

    private void drawCorners(Canvas canvas) {
        PointF[] points = new PointF[] {
                new PointF(this.cropWindow.left, this.cropWindow.top),
                new PointF(this.cropWindow.right, this.cropWindow.top),
                new PointF(this.cropWindow.left, this.cropWindow.bottom),
                new PointF(this.cropWindow.right, this.cropWindow.bottom)
        };
        for (int i = 0; i < 4; i++) {
            // Corner circles have a 20 px radius, while CropWindow accepts a corner touch within
            // 50 px on each axis, so the touch area is larger than what is drawn.
            canvas.drawCircle(points[i].x, points[i].y, 20.0f, this.cornerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TouchEventDetector tmp = this.touchDetector;
        boolean result;
        // With several pointers or no listener, any drag in progress ends and the event is
        // declined.
        if (tmp.listener == null || event.getPointerCount() != 1) {
            tmp.touching = false;
            result = false;
        } else {
            // Masks off the pointer-index bits. Codes 0, 1 and 2 are ACTION_DOWN, ACTION_UP and
            // ACTION_MOVE.
            int actionType = event.getAction() & 0xff;
            if (actionType == 0) {
                tmp.listener.onTouchDown(event.getX(), event.getY());
                tmp.touching = true;
            } else if (actionType == 1) {
                tmp.listener.onTouchUp();
                tmp.touching = false;
            } else if (tmp.touching && actionType == 2) {
                // Moves under 0.05 px on both axes are dropped, but lastPoint is still updated
                // below, so each delta is measured from the latest event.
                if (Math.abs(tmp.lastPoint.x - event.getX()) > 0.05f
                        || Math.abs(tmp.lastPoint.y - event.getY()) > 0.05f) {
                    // The listener receives the change since the previous event, not an absolute
                    // position.
                    tmp.listener.onTouchMove(event.getX() - tmp.lastPoint.x,
                            event.getY() - tmp.lastPoint.y);
                }
            }
            tmp.lastPoint.set(event.getX(), event.getY());
            result = true;
        }
        // Redraws on every event, including declined ones.
        invalidate();
        return result;
    }
}
