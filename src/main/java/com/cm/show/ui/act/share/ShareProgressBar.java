/*
 * Pill-shaped horizontal progress bar drawn on a canvas. A filled rectangle grows with progress
 * between two half-circle caps, and top and bottom lines close the outline. Each cap switches from
 * outline to solid fill as progress reaches its end: above 0 for the left cap, at 1 for the right.
 */
package com.cm.show.ui.act.share;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cmcm.shine.R;

public class ShareProgressBar extends View {

    private final static String TAG = ShareProgressBar.class.getSimpleName();
    private Paint paint;
    private float progress;
    private final int borderWidth;
    private final int fillColor;
    private final int strokeColor;

    public ShareProgressBar(Context context) {
        this(context, null);
    }

    public ShareProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Border width comes from a dimension resource; both colours are fixed.
        borderWidth = (int) getResources().getDimension(R.dimen.share_progressbar_border);
        fillColor = Color.parseColor("#A7A9A9");
        strokeColor = Color.parseColor("#A1A4A4");
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int width = getWidth();
        final int height = getHeight();
        final int radius = height / 2;
        // Half the border width insets the outlines so the stroke stays inside the view; it is
        // kept at least 1 pixel.
        int padding = borderWidth / 2;
        if (padding <= 0) {
            padding = 1;
        }

        // draw fill info.
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);
        // The fill runs from the left cap's centre to progress times (width - radius). E.g. width
        // 200, height 40 and progress 0.5 give radius 20 and a rectangle from 20 to 90.
        int extraWidth = (int) (progress * (width - radius));
        canvas.drawRect(radius, 0, extraWidth, height, paint);

        // draw left circle fill info.
        RectF rectF = new RectF(0, 0, 0, 0);
        // At zero progress the left cap is a stroked half-circle inset by padding; any positive
        // progress fills it solid at full size.
        if (Float.compare(progress, 0F) <= 0) {
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            rectF.set(padding, padding, height - padding, height - padding);
        } else {
            paint.setColor(fillColor);
            paint.setStyle(Paint.Style.FILL);
            rectF.set(0, 0, height, height);
        }
        // Start angle 90 with a 180 degree sweep draws the left half of the oval, and 270 with 180
        // below draws the right half.
        canvas.drawArc(rectF, 90, 180, false, paint);

        // draw right circle fill info.
        if (Float.compare(progress, 1.0F) < 0) {
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            rectF.set(width - height - padding, padding, width - padding, height - padding);
        } else {
            paint.setColor(fillColor);
            paint.setStyle(Paint.Style.FILL);
            rectF.set(width - height, 0, width, height);
        }
        canvas.drawArc(rectF, 270, 180, false, paint);

        // draw border
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);

        // Both lines run between the two cap centres at the padded top and bottom edges.
        canvas.drawLine(radius, padding, width - radius, padding, paint);
        canvas.drawLine(radius, height - padding, width - radius, height - padding, paint);
    }

    /**
     * progress value of float, clamped to [0, 1].
     */
    public void setProgress(float progress) {
        if (progress < 0.0F) {
            progress = 0F;
        }

        if (progress > 1.0F) {
            progress = 1.0F;
        }
        this.progress = progress;
        // postInvalidate schedules onDraw on the UI thread, so progress can be set from other
        // threads.
        postInvalidate();
    }
}
