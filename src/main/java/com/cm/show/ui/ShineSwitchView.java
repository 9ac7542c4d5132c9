/*
 * Draws a pill-shaped on/off switch: a rounded track colored by the checked state, and a circular
 * thumb at the right end when checked or the left end when not. A click, handled by
 * SwitchClickListener, flips the state, redraws and notifies the listener. setChecked does the
 * same, but only when the value actually changes. Size defaults to 36 by 20 dp unless the parent
 * gives EXACTLY specs.
 */
package com.cm.show.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cm.common.common.DimenUtils;
import com.cmcm.shine.R;

public final class ShineSwitchView extends View {

    private int                          defaultWidth;
    private int                          defaultHeight;

    private int                          checkedTrackColor;
    private int                          uncheckedTrackColor;
    private int                          thumbColor;
    private int                          inset;

    private Paint                        paint;

    /**
     * Package-private so SwitchClickListener can flip it directly.
     */
    boolean                              checked;
    ShineSwitchView$OnCheckedChangeListener changeListener;

    public ShineSwitchView(Context context) {
        this(context, null);
    }

    public ShineSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShineSwitchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.ShineSwitchView);
        // With no attribute set, the switch starts checked, and all three colors fall back to 0,
        // which is fully transparent.
        checked = type.getBoolean(0, true);
        thumbColor = type.getColor(1, 0);
        checkedTrackColor = type.getColor(2, 0);
        uncheckedTrackColor = type.getColor(3, 0);
        type.recycle();

        defaultWidth = DimenUtils.dipToPx(context, 36f);
        defaultHeight = DimenUtils.dipToPx(context, 20f);
        // The inset is the gap between the track edge and the thumb.
        inset = DimenUtils.dipToPx(context, 2f);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        setOnClickListener(new SwitchClickListener(this));
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wmode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int hmode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // The default or the suggested minimum is used for AT_MOST and UNSPECIFIED, so an AT_MOST
        // limit smaller than the default is exceeded.
        width = Math.max(this.getSuggestedMinimumWidth(), this.defaultWidth);
        height = Math.max(this.getSuggestedMinimumHeight(), this.defaultHeight);
        if (MeasureSpec.EXACTLY == wmode) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }

        if (MeasureSpec.EXACTLY == hmode) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }

        this.setMeasuredDimension(width, height);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // Nothing is drawn when the width is zero or the height does not exceed the inset.
        if (width <= 0 || height <= this.inset) {
            return;
        }
        
        // Example: height 20, width 36 and inset 2 give a track corner radius of 10 and a thumb
        // radius of 8. The thumb centre is x 26 when checked and x 10 when not, always at y 10.
        float radius = height / 2f;
        float smallRadius = radius - inset;
        float left = 0;
        float top = 0;
        float right = width;
        float bottom = height;
        float thumbx = checked ? (width - radius) : radius;

        paint.setColor(checked ? checkedTrackColor : uncheckedTrackColor);

        RectF rect = new RectF(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, paint);

        paint.setColor(thumbColor);
        canvas.drawCircle(thumbx, radius, smallRadius, paint);
    }

    /**
     * Passing null removes the listener; only one listener is kept at a time.
     */
    public final void setOnCheckedChangeListener(ShineSwitchView$OnCheckedChangeListener listener) {
        this.changeListener = listener;
    }

    public final void setChecked(boolean isChecked) {
        if (checked != isChecked) {
            checked = isChecked;
            postInvalidate();

            if (null != changeListener) {
                // The listener runs on the caller's thread, right after the redraw is requested.
                changeListener.onCheckedChanged(checked);
            }
        }
    }

}
