package com.cm.show.ui.act.main.userfilter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cmcm.shine.R;

/**
 * Defines a view as a background of a radio group whose column number is configurable (distributed evenly over the width), which draws layered outlines appropriate to the column count.
 * 
 */
public final class UserFilterRadioGrpBgView extends View {
    /** Number of columns of the radio group */
    private int count;

    /** Index of the checked column, starting from zero */
    private int checkedIndex;

    private Paint paint;

    /** For rounded corners */
    private int radius;

    /** Line width of border lines radio dividers */
    private int dividerWidth;

    /** Color of un-checked area */
    private int uncheckedColor;

    /** Color of checked area */
    private int checkedColor;

    //-------------------------------------------------------------
    // Constructors
    //-------------------------------------------------------------
    public UserFilterRadioGrpBgView(Context context) {
        this(context, null);
    }

    public UserFilterRadioGrpBgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserFilterRadioGrpBgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Dimensions are truncated to whole pixels. The drawing code relies on the radius for
        // corner arcs and straight-line ends.
        radius = (int) getResources().getDimension(R.dimen.user_filter_gender_radius);
        dividerWidth = (int) getResources().getDimension(R.dimen.user_filter_gender_divider_width);
        uncheckedColor = Color.parseColor("#979797");
        checkedColor = Color.parseColor("#FF7129");

        // Stroke only, with the divider width as stroke width, so every shape below is an outline.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dividerWidth);
    }

    //-------------------------------------------------------------
    // Public interfaces
    //-------------------------------------------------------------
    /**
     * Defines number of columns of the radio group of which current view is serving as the background. Invalidates the view if necessary.
     * 
     * @param count number of columns of the radio group.
     */
    public final void setCount(int count) {
        // Redraws only when the value actually changes.
        if (this.count != count) {
            this.count = count;
            invalidate();
        }
    }

    /**
     * Specifies index of checked column. Index could be set as smaller than zero or larger than number of columns so that no column would be checked. Invalidates the view if necessary.
     * 
     * @param indexChecked index of checked column. Index must be set smaller than zero or larger than number of columns to non of columns would be checked.
     */
    public final void setIndexChecked(int indexChecked) {
        // Redraws only when the value actually changes.
        if (this.checkedIndex != indexChecked) {
            this.checkedIndex = indexChecked;
            invalidate();
        }
    }

    //-------------------------------------------------------------
    // Implements
    //-------------------------------------------------------------

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // An out-of-range index draws nothing at all, not even the unchecked outline.
        if (count <= 0 || dividerWidth <= 0 || checkedIndex < 0 || checkedIndex >= count) {
            return;
        }

        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }

        // used as the offset of every paining object referring to width borders like left, top, right and bottom
        float dwBy2 = dividerWidth * 1.0f / 2;

        // Draws the whole outline in the unchecked color
        paint.setColor(uncheckedColor);

        // Straight edges start and end at the radius, where the corner arcs end, so the outline
        // joins up.
        drawCorner(canvas, Corner.TOP_LEFT);
        drawCorner(canvas, Corner.BOTTOM_LEFT);
        drawCorner(canvas, Corner.TOP_RIGHT);
        drawCorner(canvas, Corner.BOTTOM_RIGHT);
        // Draws 2 whole horizontal outer lines
        canvas.drawLine(radius, dwBy2, width - radius, dwBy2, paint);
        canvas.drawLine(radius, height - dwBy2, width - radius, height - dwBy2, paint);
        // Draws 2 vertical outer lines
        canvas.drawLine(dwBy2, radius, dwBy2, height - radius, paint);
        canvas.drawLine(width - dwBy2, radius, width - dwBy2, height - radius, paint);
        // Draws `count - 1` inner vertical lines
        for (int i = 0; i < count - 1; i++) {
            // Value of x is promoted to `float` for accuracy so that the divider lines would be assign symmetrical location
            float x = width * 1.0f * (i + 1) / count;
            canvas.drawLine(x, dwBy2, x, height - dwBy2, paint);
        }
        // The checked column is drawn over the gray outline, replacing its edges in the checked
        // color.
        paint.setColor(checkedColor);
        // When a leftmost one gets checked
        if (checkedIndex == 0) {
            drawCorner(canvas, Corner.TOP_LEFT);
            drawCorner(canvas, Corner.BOTTOM_LEFT);
            // Draws 2 half horizontal outer lines
            float x = width * 1.0f / count;
            canvas.drawLine(radius, dwBy2, x, dwBy2, paint);
            canvas.drawLine(radius, height - dwBy2, x, height - dwBy2, paint);
            // Draws a vertical outer line
            canvas.drawLine(dwBy2, radius, dwBy2, height - radius, paint);
            // Draws a vertical inner line
            canvas.drawLine(x, dwBy2, x, height - dwBy2, paint);
        } else if (checkedIndex == count - 1) {
            drawCorner(canvas, Corner.TOP_RIGHT);
            drawCorner(canvas, Corner.BOTTOM_RIGHT);
            // Draws 2 half horizontal outer lines
            float x = width * 1.0f * (count - 1) / count;
            canvas.drawLine(x, dwBy2, width - radius, dwBy2, paint);
            canvas.drawLine(x, height - dwBy2, width - radius, height - dwBy2, paint);
            // Draws a vertical inner line
            canvas.drawLine(x, dwBy2, x, height - dwBy2, paint);
            // Draws a vertical outer line
            canvas.drawLine(width - dwBy2, radius, width - dwBy2, height - radius, paint);
        } else {
            // A middle column has no rounded corners, so a plain rectangle covers both its
            // dividers and its top and bottom edges. For example, width 300, count 3 and index 1
            // give left 100 and right 200.
            float colWidth = width * 1.0f / count;
            float colHeight = height - dividerWidth;
            float left = width * 1.0f * checkedIndex / count;
            canvas.drawRect(left, dwBy2, left + colWidth, colHeight + dwBy2, paint);
        }
    }

    private void drawCorner(Canvas canvas, int corner) {
        float dwBy2 = 1.0f * dividerWidth / 2;
        // Each arc sits in a square of side twice the radius, inset by half the stroke width.
        float radius2 = radius * 2.0f;
        float startAngle;
        float left, top;

        // Results 1 to 4 select top-left, bottom-left, top-right and bottom-right. Any other
        // result draws nothing. Angles are clockwise from three o'clock, and every arc sweeps 90
        // degrees.
        switch (CornerSwitchMap.cases[corner - 1]) {
        case 1:
            startAngle = 180;
            left = dwBy2;
            top = dwBy2;
            break;
        case 2:
            startAngle = 90;
            left = dwBy2;
            top = getHeight() - radius2 - dwBy2;
            break;
        case 3:
            startAngle = 270;
            left = getWidth() - radius2 - dwBy2;
            top = dwBy2;
            break;
        case 4:
            startAngle = 0;
            left = getWidth() - radius2 - dwBy2;
            top = getHeight() - radius2 - dwBy2;
            break;
        default:
            return;
        }
        // Draws a corner
        canvas.drawArc(new RectF(left, top, left + radius2, top + radius2), startAngle, 90, false, paint);
    }
}
