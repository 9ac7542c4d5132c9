/*
 * Page indicator overriding BasePagerIndicator's drawIndicator and getIndicatorSpace. Draws one
 * circle per page, spaced evenly across the width and centered vertically: a ring for the selected
 * page and filled dots for the others. One shared Paint has its style switched on each call.
 */
package com.cm.show.pages.login.activity.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.cm.common.common.DimenUtils;
import com.cm.show.ui.BasePagerIndicator;

public final class LoginPagerIndicator extends BasePagerIndicator {
    private int radius;
    private int strokeWidth;
    private Paint paint;
    private BasePagerIndicator.Space space;

    public LoginPagerIndicator(Context context) {
        this(context, null);
    }

    public LoginPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        radius = DimenUtils.dipToPx(context, 4.0f);
        strokeWidth = DimenUtils.dipToPx(context, 1.0f);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, and -1 is opaque white as an ARGB int.
        paint = new Paint(1);
        paint.setColor(-1);
        paint.setStrokeWidth((float) strokeWidth);
        int v = DimenUtils.dipToPx(context, 22.0f);
        this.space = new BasePagerIndicator.Space(this, v, v);
    }

    @Override
    public final BasePagerIndicator.Space getIndicatorSpace() {
        return this.space;
    }

    // Selected indicator is drawn as a ring, the others as filled dots
    @Override
    public final void drawIndicator(Canvas canvas, int index) {
        int width = getWidth();
        int height = getHeight();
        // Each page gets an equal slice of the width, with its circle at the slice's middle: width
        // 300 and 3 pages put index 1 at 100 + 50 = 150.
        float aWidth = ((((float) width) * 1.0f) / ((float) getIndicatorCount())) * ((float) index);
        aWidth += ((((float) width) * 1.0f) / ((float) getIndicatorCount())) / 2.0f;
        float aHeight = ((float) height) / 2.0f;
        if (this.selectedIndex == index) {
            this.paint.setStyle(Paint.Style.STROKE);
            // The stroke is centered on the path, so adding half the stroke puts the ring's inner
            // edge at the filled dot's radius.
            canvas.drawCircle(aWidth, aHeight, ((float) this.radius) + (((float) this.strokeWidth) / 2.0f), this.paint);
            return;
        }
        this.paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(aWidth, aHeight, (float) this.radius, this.paint);
    }
}
