/*
 * Base view for a row of page indicators, where subclasses supply the size of one indicator and
 * draw each one. Its natural size is built from count calls to getIndicatorSpace. A count of zero
 * or less falls back to the default View measure and draws nothing beyond the base view.
 */
package com.cm.show.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public abstract class BasePagerIndicator extends View {
    /**
     * Starts at -1, meaning no page is selected; this class only stores it for subclasses.
     */
    public int selectedIndex = -1;

    /**
     * -1 until setIndicatorCount is called; any value of zero or less turns off the custom measure
     * and draw.
     */
    protected int count = -1;

    public BasePagerIndicator(Context context) {
        this(context, null);
    }

    public BasePagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (count <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int width = 0;
        int height = 0;
        Space space;

        // getIndicatorSpace is called once per indicator, and a null return adds nothing. Three
        // spaces of 20 by 10 give a natural size of 60 by 10.
        for (int i = 0; i < count; i++) {
            space = getIndicatorSpace();
            if (space != null) {
                width += space.width;
                height = Math.max(height, space.height);
            }
        }

        int averageWidth = width;
        int averageHeight = height;

        int naturalWidth = Math.max(averageWidth, getSuggestedMinimumWidth());
        int naturalHeight = Math.max(averageHeight, getSuggestedMinimumHeight());

        int measureWidthSpec = MeasureSpec.getMode(widthMeasureSpec);
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeightSpec = MeasureSpec.getMode(heightMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);

        // An EXACTLY spec wins; otherwise the summed size is used, raised to the suggested minimum
        // if that is larger.
        measureWidth = MeasureSpec.EXACTLY == measureWidthSpec ? measureWidth : naturalWidth;
        measureHeight = MeasureSpec.EXACTLY == measureHeightSpec ? measureHeight : naturalHeight;

        setMeasuredDimension(measureWidth, measureHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (count <= 0) {
            return;
        }

        // drawIndicator is called with every index from 0 to count-1 in order; the subclass
        // decides how each one looks, for example from selectedIndex.
        for (int i = 0; i < count; i++) {
            drawIndicator(canvas, i);
        }
    }

    public abstract void drawIndicator(Canvas canvas, int index);

    public abstract Space getIndicatorSpace();

    /**
     * Uses post and postInvalidate, so it may be called off the UI thread. An equal value does
     * nothing, and a new one requests a layout, since the natural size follows the count, and a
     * redraw.
     */
    public final void setIndicatorCount(int value) {
        if (this.count != value) {
            this.count = value;
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
            postInvalidate();
        }
    }

    public final int getIndicatorCount() {
        return count;
    }

    /**
     * Size of one indicator as given by getIndicatorSpace. onMeasure reads width and height
     * directly, since they are package-private.
     */
    public static final class Space {
        final BasePagerIndicator indicator;
        int width;
        int height;

        public Space(BasePagerIndicator indicator, int width, int height) {
            this.indicator = indicator;
            this.width = width;
            this.height = height;
        }
    }
}
