/*
 * A round progress indicator with two drawn states. Status 1 draws a faint track ring, a progress
 * arc running clockwise from the top with round ends, a dark inner disc and percent text. Status 2
 * draws a filled disc with a retry drawable centered on it, and any other status draws nothing.
 * Sizes scale from the radius: with a view 62 px across, the radius is 31, the stroke is 3, the
 * inner disc is 28 and the text size is 18.
 */
package com.cm.show.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.cmcm.shine.R;

public final class ShineCircleProgressBar extends View {
    // 1: loading, 2: retry
    private byte    status = 0;
    private float progress;

    /**
     * A flag value of 1 is Paint.ANTI_ALIAS_FLAG. The colors are translucent black for the inner
     * disc, faint white for the track and opaque white for progress.
     */
    private Paint ringPaint = new Paint(1);
    private int innerColor = 0x66000000;
    private int trackColor = 0x33ffffff;
    private int progressColor = 0xffffffff;

    private Paint textPaint = new Paint(1);
    private int textColor = 0xffffffff;
    public Drawable retryDrawable;

    public ShineCircleProgressBar(final Context context) {
        this(context, null);
    }

    public ShineCircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShineCircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.textPaint.setColor(this.textColor);
        // status starts at 0, so this call changes it to 1 and schedules the first draw.
        setStatus((byte) 1);
    }

    public final void setProgress(final float progress) {
        // Values outside 0 to 1, and NaN, are ignored. postInvalidate lets both setters be called
        // from any thread.
        if (Float.compare(progress, 0) < 0 || Float.compare(progress, 1) > 0) {
            return;
        }
        if (Float.compare(progress, this.progress) != 0) {
            this.progress = progress;
            this.postInvalidate();
        }
    }

    public final void setStatus(final byte status2) {
        if (status != status2) {
            status = status2;
            this.postInvalidate();
        }
    }

    public final byte getStatus() {
        return this.status;
    }

    @Override
    protected final void onMeasure(final int widthMeasureSpec,
            final int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final int minMeasuredWidth = getSuggestedMinimumWidth();
        final int minMeasuredHeight = getSuggestedMinimumHeight();
        final int minW = Math.max(widthSize, minMeasuredWidth);
        final int minH = Math.max(heightSize, minMeasuredHeight);
        // Non-EXACTLY sides take the smaller offered side, so an AT_MOST 200×120 spec measures as
        // 120×120.
        final int size = Math.min(minW, minH);
        int ret = widthMode == MeasureSpec.EXACTLY ? widthSize : size;
        final int ret2 = heightMode != MeasureSpec.EXACTLY ? size : heightSize;
        this.setMeasuredDimension(ret, ret2);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        if (1 == status) {
            int width = this.getWidth();
            int height = this.getHeight();
            int size = Math.min(width, height);
            float cx = width * 1.0f / 2;
            float cy = height * 1.0f / 2;
            float radius = size / 2.0f;
            // The ring is 3/31 of the radius wide. It is drawn on a circle inset by half the
            // stroke, so its outer edge touches the view's square.
            float progressRadius = 28.0f * radius / 31;
            float strokeWidth = radius - progressRadius;
            float halfStroke = strokeWidth / 2.0f;
            float arcRadius = radius - halfStroke;
            this.ringPaint.setStrokeWidth(strokeWidth);
            this.ringPaint.setStyle(Paint.Style.STROKE);

            this.ringPaint.setColor(this.trackColor);
            canvas.drawCircle(cx, cy, arcRadius, this.ringPaint);

            this.ringPaint.setColor(progressColor);
            // Makes the oval the centered size×size square inset by half a stroke, giving it a
            // side of exactly 2 × arcRadius.
            float left = (float)((width - size) * 1.0f / 2 + halfStroke);
            float top = (float)((height - size) * 1.0f / 2 + halfStroke);
            RectF oval = new RectF(left,top, left + (size - strokeWidth),
                    top + (size - strokeWidth));
            // In Android's canvas angles, 270 degrees points straight up, and sweeps run
            // clockwise.
            float startAngle = 270;
            float sweepAngle = 360 * progress;
            canvas.drawArc(oval, startAngle, sweepAngle, false, ringPaint);

            double radian = sweepAngle / 180 * Math.PI;
            // Finds the arc's end point measured clockwise from the top. Progress 0.25 gives a
            // sweep of 90 degrees, so the point is (cx + arcRadius, cy), on the right side.
            float dcx = (float) (cx + arcRadius * Math.sin(radian));
            float dcy = (float) (cy - arcRadius * Math.cos(radian));
            this.ringPaint.setStyle(Paint.Style.FILL);
            // Filled dots at the start and end of the arc give it round caps; at progress 0 both
            // sit at the top.
            canvas.drawCircle(cx, cy - arcRadius, halfStroke, this.ringPaint);
            canvas.drawCircle(dcx, dcy, halfStroke, this.ringPaint);

            this.ringPaint.setStrokeWidth(0);
            this.ringPaint.setStyle(Paint.Style.FILL);
            this.ringPaint.setColor(this.innerColor);
            // The inner disc's edge, at radius minus one stroke, meets the inner edge of the ring.
            canvas.drawCircle(cx, cy, progressRadius, this.ringPaint);

            textPaint.setTextSize(18.0f * radius / 31);
            String progressText = getProgressText();
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float textWidth = textPaint.measureText(progressText);

            float textX = (width - textWidth) / 2;
            // The ascent is negative, so this baseline puts the middle of the text's
            // ascent-to-descent box exactly at height / 2.
            float textY = height / 2.0f - metrics.descent + (metrics.descent - metrics.ascent) / 2;
            canvas.drawText(progressText, textX, textY, textPaint);
        } else if (2 == status) {
            int width = this.getWidth();
            int height = this.getHeight();
            int size = Math.min(width, height);
            float rad = size / 2.0f;
            this.ringPaint.setColor(this.trackColor);
            this.ringPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(width / 2.0f, height / 2.0f, rad, this.ringPaint);

            if (retryDrawable == null) {
                // Loaded on the first retry draw and kept afterwards. Because the field is public,
                // a drawable assigned earlier is used instead.
                this.retryDrawable = this.getContext()
                        .getResources()
                        .getDrawable(
                                R.drawable.shine_circle_progress_bar_retry);
            }
            // The icon is 38/31 by 36/31 of the radius, for example 38×36 at radius 31, so it
            // reaches slightly past the disc; the sizes are truncated to ints.
            int tw = (int)(38.0f * rad / 31);
            int th = (int)(36.0f * rad / 31);
            int tx = (width - tw) / 2;
            int ty = (height - th) / 2;
            this.retryDrawable.setBounds(tx, ty, tx + tw, ty + th);
            this.retryDrawable.draw(canvas);
        }
    }

    private String getProgressText() {
        String text;
        if (status == 1) {
            // Truncates toward zero, so progress 0.999 shows "99%" and only exactly 1 shows
            // "100%".
            text = String.valueOf((int)(progress * 100)).concat("%");
        } else {
            text = "0%";
        }
        return text;
    }
}
