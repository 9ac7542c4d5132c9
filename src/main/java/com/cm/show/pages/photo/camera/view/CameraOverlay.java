/*
 * Paints an opaque black layer over the whole view and, once a delta is set, cuts a transparent
 * horizontal band out of its middle that widens by 15 px per frame until it spans the full height.
 */
package com.cm.show.pages.photo.camera.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class CameraOverlay extends View {

    private Paint paint;
    private int viewWidth, viewHeight;

    /**
     * -1 means no band yet; a value from 0 up to just below half the height means the band is
     * still opening.
     */
    public int delta = -1;
    public CameraOverlay(Context context) {
        super(context);
        initPaint();
    }

    public CameraOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CameraOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CameraOverlay(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#000000"));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    public void setDelta(int delta) {
        // New values are ignored while the band is still opening.
        if (this.delta >= 0 && this.delta < viewHeight / 2) {
            return;
        }
        this.delta = delta;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF r = new RectF(0, 0, viewWidth, viewHeight);
        canvas.drawRect(r, paint);


        if (delta >= 0) {
            RectF r2 = new RectF(0, viewHeight / 2 - delta, viewWidth, viewHeight / 2 + delta);
            // DST_OUT erases the black already drawn where this rectangle lands, leaving that
            // strip see-through.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            canvas.drawRect(r2, paint);
        }

        invalidate();

        paint.setXfermode(null);

        // With a height of 1000 and delta 0, growth runs 0, 15, up to 495, then 510, and stops
        // since 510 is not below 500; the band then covers the whole height.
        if (delta >= 0 && delta < viewHeight / 2) {
            delta += 15;
        }

        super.onDraw(canvas);
    }
}
