/*
 * Lays children out as a fixed grid of rows by columns, with equal cells and spacing between them.
 * Each cell's height is its width divided by ratio. onMeasure derives the grid's own height from
 * that ratio unless the parent fixes it, then measures each visible child to one cell. onLayout
 * recomputes the cell size from the final width and places children in row-major order. It stops
 * once children run out; any child past rows times columns is never placed.
 */
package com.cm.show.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.shine.R;

public class ShineGridLayout extends ViewGroup {

    protected float ratio;
    protected float spacing;
    public int rows;
    public int columns;
    
    public ShineGridLayout(final Context context) {
        this(context, null);
    }

    public ShineGridLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShineGridLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.ShineGridLayout);

        // The defaults are ratio 0.75 and spacing 0. Rows and columns are clamped to at least 1,
        // which keeps the later divisions by columns defined.
        this.ratio = type.getFloat(0, 0.75f);
        this.spacing = type.getDimension(1, 0);
        this.rows = Math.max(type.getInteger(2, 1), 1);
        this.columns = Math.max(type.getInteger(3, 1), 1);
        type.recycle();
    }

    @Override
    protected void onMeasure(int wspec, int hspec) {
        final int wmode = MeasureSpec.getMode(wspec);
        int width = MeasureSpec.getSize(wspec);
        final int hmode = MeasureSpec.getMode(hspec);
        int height = MeasureSpec.getSize(hspec);
        float cwidth = 0f;
        float cheight = 0f;

        // Height follows the aspect ratio unless the parent fixes it
        int desiredHeight = height;
        // With no width or a ratio of zero or less, the height from the spec is kept as the
        // desired height.
        if (width > 0 && Float.compare(this.ratio, 0f) > 0) {
            // The ratio is each cell's width over height. The desired height covers all rows, the
            // gaps between them and the vertical padding.
            final float cellWidth = (width - (this.getPaddingLeft() + this.getPaddingRight()) - (this.columns - 1) * this.spacing) / this.columns;
            desiredHeight = (int) (this.rows * (cellWidth / this.ratio) + (this.rows - 1) * this.spacing
                    + this.getPaddingTop() + this.getPaddingBottom());
        }

        final int desiredWidth = Math.max(width, this.getSuggestedMinimumWidth());
        desiredHeight = Math.max(desiredHeight, this.getSuggestedMinimumHeight());

        // An EXACTLY spec keeps its own size; AT_MOST and UNSPECIFIED take the desired size, even
        // above an AT_MOST limit.
        if (MeasureSpec.EXACTLY != wmode) {
            width = desiredWidth;
        }

        if (MeasureSpec.EXACTLY != hmode) {
            height = desiredHeight;
        }

        if (width > 0) {
            // The cell width is recomputed here because width may have changed above when the spec
            // was not EXACTLY.
            cwidth = (width - (this.getPaddingLeft() + this.getPaddingRight()) - (this.columns - 1) * this.spacing) / this.columns;
        }

        if (Float.compare(this.ratio, 0f) > 0) {
            cheight = cwidth / this.ratio;
        }

        // Child specs reuse the parent's modes. Under AT_MOST a child may measure smaller than its
        // cell, but onLayout still stretches it to the full cell.
        final int cwspec = MeasureSpec.makeMeasureSpec((int) cwidth, wmode);
        final int chspec = MeasureSpec.makeMeasureSpec((int) cheight, hmode);
        final int count = this.getChildCount();

        for (int index = 0; index < count; ++index) {
            final View child = this.getChildAt(index);

            // Children that are GONE are not measured.
            if (false == this.isChildVisible(child)) {
                continue;
            }
            this.measureChild(child, cwspec, chspec);
        }
        this.setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = this.getChildCount();
        if (count <= 0) {
            return;
        }
        final int width = this.getWidth();
        final int height = this.getHeight();

        if (width <= 0 || height <= 0) {
            return;
        }
        final int pl = this.getPaddingLeft();
        final int pt = this.getPaddingTop();
        final int pr = this.getPaddingRight();
        final int pb = this.getPaddingBottom();

        float cwidth = 0f;
        float cheight = 0f;

        if (width > 0) {
            cwidth = (width - (pl + pr) - (this.columns - 1) * this.spacing) / this.columns;
        }

        if (Float.compare(this.ratio, 0f) > 0) {
            cheight = cwidth / this.ratio;
        }

        // A ratio of zero or less gives a cell height of 0, so nothing is placed and children keep
        // their earlier bounds.
        if (Float.compare(cwidth, 0f) <= 0 || Float.compare(cheight, 0f) <= 0) {
            return;
        }
        float top = 0f;
        float left = 0f;

        for (int row = 0; row < this.rows; ++row) {
            top = pt + row * (cheight + this.spacing);

            for (int col = 0; col < this.columns; ++col) {
                left = pl + col * (cwidth + this.spacing);

                // The index is row-major: with 3 columns, row 1 col 2 maps to child 5.
                final int index = row * this.columns + col;

                // Cells beyond the last child stay empty; returning here ends both loops.
                if (index >= count) {
                    return;
                }
                final View child = this.getChildAt(index);

                // A GONE child still uses its index, so its cell stays empty instead of later
                // children moving up.
                if (false == this.isChildVisible(child)) {
                    continue;
                }
                // Float edges are truncated to int, so a cell may lose up to one pixel on each
                // edge.
                child.layout((int) left, (int) top, (int) (left + cwidth), (int) (top + cheight));
            }
        }
    }

    public boolean isChildVisible(final View child) {
        return !(null == child || child.getVisibility() == View.GONE);

    }

}
