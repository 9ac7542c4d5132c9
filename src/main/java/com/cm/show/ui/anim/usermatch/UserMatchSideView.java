/*
 * Draws a horizontal line ending in a filled round cap, with a gap between line and cap, using a
 * color and side read from the UserMatchSide styleable. Side 1 puts the cap at the right edge with
 * the line to its left, side 2 mirrors this, and any other side draws nothing. All sizes are fixed
 * in dp at construction.
 */
package com.cm.show.ui.anim.usermatch;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cm.common.common.DimenUtils;

public final class UserMatchSideView extends View {
    private int capDiameter;
    private int color;
    private int lineGap;
    private Paint paint;
    private int side;
    private int strokeWidth;

    public UserMatchSideView(Context context) {
        this(context, null);
    }

    public UserMatchSideView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public UserMatchSideView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, com.cmcm.shine.R.styleable.UserMatchSide);
        // Index 0 is the side, defaulting to 0, which draws nothing; index 1 is the paint color,
        // defaulting to -1.
        this.side = obtainStyledAttributes.getInt(0, 0);
        this.color = obtainStyledAttributes.getColor(1, -1);
        obtainStyledAttributes.recycle();
        this.paint = new Paint(1);
        this.paint.setColor(this.color);
        this.capDiameter = DimenUtils.dipToPx(context, 4.0f);
        this.lineGap = DimenUtils.dipToPx(context, 6.0f);
        this.strokeWidth = DimenUtils.dipToPx(context, 1.0f);
        this.paint.setStrokeWidth((float) this.strokeWidth);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int mode2 = MeasureSpec.getMode(heightMeasureSpec);
        int size2 = MeasureSpec.getSize(heightMeasureSpec);
        // A non-exact width is the larger of the spec size and cap plus gap. So AT_MOST 300 yields
        // 300, and an UNSPECIFIED size of 0 yields capDiameter + lineGap. A non-exact height is
        // the cap diameter.
        int max = Math.max(size, this.capDiameter + this.lineGap);
        int measuredHeight = this.capDiameter;
        if (MeasureSpec.EXACTLY != mode) {
            size = max;
        }
        if (MeasureSpec.EXACTLY != mode2) {
            size2 = measuredHeight;
        }
        setMeasuredDimension(size, size2);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width > 0 && height > 0) {
            float radius;
            switch (this.side) {
                case 1: {
                    radius = ((float) this.capDiameter) / 2.0f;
                    float centerY = ((float) height) / 2.0f;
                    // The cap touches the right edge and is centered vertically.
                    canvas.drawCircle(((float) width) - radius, centerY, radius, this.paint);
                    // Example: width 100, cap 8 and gap 12 give a line from 0 to 80. When no
                    // positive length remains, only the cap is drawn.
                    float lineEnd = ((float) (width - this.capDiameter)) - this.lineGap;
                    if (Float.compare(lineEnd, 0.0f) > 0) {
                        canvas.drawLine(0.0f, centerY, lineEnd, centerY, this.paint);
                    }
                    break;
                }
                case 2: {
                    radius = ((float) this.capDiameter) / 2.0f;
                    float centerY = ((float) height) / 2.0f;
                    canvas.drawCircle(radius, centerY, radius, this.paint);
                    // Mirrored case: the line starts after the cap and gap and runs to the right
                    // edge, drawn only if that start lies inside the width.
                    float lineStart = ((float) this.capDiameter) + this.lineGap;
                    if (Float.compare(lineStart, (float) width) < 0) {
                        canvas.drawLine(lineStart, centerY, (float) width, centerY, this.paint);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
