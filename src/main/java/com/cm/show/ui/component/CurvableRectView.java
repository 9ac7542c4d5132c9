/*
 * Draws a filled, shadowed shape anchored to the bottom of the view: a rectangle band topped by a
 * circular arc. curvature, from 0 to 1, moves height between the arc and the band. Values come
 * from styled attributes and can then be changed through setters, which redraw only when a value
 * actually changes. onMeasure keeps the height at least arcHeight plus rectHeight, and onDraw
 * draws either one circle or one rectangle.
 */
package com.cm.show.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cm.common.common.DimenUtils;
import com.cm.pulltorefresh.internal.ViewCompat;
import com.cmcm.shine.R;

public class CurvableRectView extends View {
    // curvature of the top arc. 0 means it is rect, 1 means it is arc
    private float   curvature;
    private float   arcHeight;
    private float   rectHeight;
    private int     solidColor;
    private float   shadowRadius;
    private float   shadowDx;
    private float   shadowDy;
    private int     shadowColor;

    private Paint   paint;

    public CurvableRectView(final Context context) {
        this(context, null);
    }

    public CurvableRectView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);

        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CurvableRectView);
        // Values are read by index into the CurvableRectView styleable. Missing attributes default
        // to curvature 1, zero heights and color 0.
        this.curvature = a.getFloat(3, 1);
        this.arcHeight = a.getDimension(0, 0);
        this.rectHeight = a.getDimension(1, 0);
        this.solidColor = a.getColor(2, 0);
        a.recycle();

        // The shadow has a 4dp blur, is offset 2dp downward, and is a semi-transparent black.
        this.shadowRadius = DimenUtils.dipToPx(context, 4);
        this.shadowDx = 0;
        this.shadowDy = DimenUtils.dipToPx(context, 2);
        this.shadowColor = 0x85000000;

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // On hardware-accelerated Android versions before API 28, setShadowLayer affects shapes
        // only when they are drawn in software, so the layer type is set here on the view together
        // with the paint.
        ViewCompat.setSoftwareLayerType(this, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(solidColor);
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy,
                shadowColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int minMeasuredWidth = getSuggestedMinimumWidth();
        int minMeasuredHeight = getSuggestedMinimumHeight();

        int minArcHeight = (int) (arcHeight + rectHeight);
        minMeasuredHeight = Math.max(minMeasuredHeight, minArcHeight);
        // The offered sizes act as floors. With an AT_MOST height of 300, arcHeight 20 and
        // rectHeight 40, the height is max(300, 60) = 300; an UNSPECIFIED size of 0 gives 60.
        minMeasuredWidth = Math.max(widthSize, minMeasuredWidth);
        minMeasuredHeight = Math.max(heightSize, minMeasuredHeight);

        widthMeasureSpec = MeasureSpec.EXACTLY == widthMode ? widthSize: minMeasuredWidth;
        heightMeasureSpec = MeasureSpec.EXACTLY == heightMode ? heightSize
                : minMeasuredHeight;

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int width = getWidth();
        final int height = getHeight();

        if (width > 0 && height > 0) {
            // h is the height left over above arc and rect. At curvature 1 the arc keeps its full
            // height; at 0 the band fills the whole view. Example: height 100, arc 20, rect 30,
            // curvature 0.5 gives h 50, arc offset 10 and rect offset 30 + 70 × 0.5 = 65, so the
            // shape's top sits at 25.
            final float h = Math.max(height - arcHeight
                    - rectHeight, 0);
            float arcHeightOffset = arcHeight * curvature;
            float rectHeightOffset = rectHeight
                    + (arcHeight + h) * (1 - curvature);

            if (Float.compare(arcHeightOffset, 0) > 0) {
                float x = width / 2.0f;
                // Finds the radius of a circle with half-chord x and rise s, equal to (x² + s²) /
                // (2s). With width 200 and s 10, that is (10000 + 100) / 20 = 505. cy places the
                // circle's top at height − s − rect offset, and the circle continues far below
                // that point.
                float radius = (float) (x / Math.cos(1.5707963267948966 - 2.0
                        * Math.atan(arcHeightOffset / x)));
                float cy = height - arcHeightOffset - rectHeightOffset + radius;

                canvas.drawCircle(x, cy, radius, paint);
            } else if (Float.compare(rectHeightOffset, 0) > 0) {
                canvas.drawRect(new RectF(0, height - rectHeightOffset, width, height), paint);
            }
        }
    }

    public void setCurvature(float curvature) {
        // Values outside 0 to 1 are ignored without notice; NaN is also rejected, because
        // Float.compare ranks it above 1.
        if (Float.compare(curvature, 0) < 0 || Float.compare(curvature, 1) > 0) {
            return;
        }

        if (Float.compare(this.curvature, curvature) != 0) {
            this.curvature = curvature;
            // Only invalidate is called, so a new height floor from onMeasure takes effect on the
            // next layout pass.
            invalidate();
        }
    }

    public void setArcHeight(float arcHeight) {
        if (Float.compare(arcHeight, 0) < 0) {
            return;
        }

        if (Float.compare(this.arcHeight, arcHeight) != 0) {
            this.arcHeight = arcHeight;
            invalidate();
        }
    }

    public void setRectHeight(float rectHeight) {
        if (Float.compare(rectHeight, 0) < 0) {
            return;
        }

        if (Float.compare(this.rectHeight, rectHeight) != 0) {
            this.rectHeight = rectHeight;
            invalidate();
        }
    }

    public void setSolidColor(int solidColor) {
        if (this.solidColor != solidColor) {
            this.solidColor = solidColor;
            this.paint.setColor(this.solidColor);
            invalidate();
        }
    }

    /**
     * Returns h × curvature, which equals the gap between the view's top and the top of the drawn
     * shape. With the numbers traced in onDraw this gives 50 × 0.5 = 25, and 0 when the view is
     * shorter than arc plus rect.
     */
    public float getSpaceHeight() {
        float curvature = 0;
        float height = getHeight() - arcHeight - rectHeight;
        height = Math.max(height, 0);
        if (Float.compare(height, 0) != 0) {
            curvature = height * this.curvature;
        }
        return curvature;
    }
}
