/*
 * onMeasure does all the work. It measures each visible child, breaks the children into FlowLine
 * objects, sizes the layout and writes each child's offset into its LayoutParams x and y. onLayout
 * only adds the padding, so it relies on a preceding measure pass over the same children. Length
 * means size along a line and thickness size across it, which lets one code path serve both
 * orientations.
 */
package com.cm.show.pages.personal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out in lines, wrapping to a new line when the next child does not fit (unless
 * singleLine). Horizontal orientation (0) fills rows left to right, vertical (1) columns top to
 * bottom; direction 1 reverses the order within a line. Lines are lineSpacing apart and placed by
 * gravity.
 */
public class FlowLayout extends ViewGroup {

    /**
     * Child params; length and thickness are the child's measured size along and across the line,
     * spacingLength and spacingThickness its margins in those directions. FlowLine reads them.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        int length;
        int thickness;
        int spacingLength;
        int spacingThickness;
        /**
         * Child offset inside the padding, written by onMeasure and read by onLayout.
         */
        int x;
        int y;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    private final FlowLayoutAttributes attributes;
    /**
     * Cleared and rebuilt on every measure pass.
     */
    private final List<FlowLine> lines = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attributes = new FlowLayoutAttributes(context, attrs);
    }

    private boolean horizontal() {
        return this.attributes.orientation == 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        boolean horizontal = horizontal();
        int controlMaxLength = horizontal ? sizeWidth : sizeHeight;
        // Under UNSPECIFIED there is no limit, so every child fits and all of them share one line.
        boolean limited = (horizontal ? modeWidth : modeHeight) != MeasureSpec.UNSPECIFIED;
        // The cast drops any fraction of the spacing.
        int spacing = (int) this.attributes.lineSpacing;

        this.lines.clear();
        FlowLine line = new FlowLine(0, this.attributes);
        this.lines.add(line);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // No used space is passed, so each child is measured against the whole parent size,
            // not the room left on its line.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            if (horizontal) {
                lp.length = child.getMeasuredWidth();
                lp.thickness = child.getMeasuredHeight();
                lp.spacingLength = lp.leftMargin + lp.rightMargin;
                lp.spacingThickness = lp.topMargin + lp.bottomMargin;
            } else {
                lp.length = child.getMeasuredHeight();
                lp.thickness = child.getMeasuredWidth();
                lp.spacingLength = lp.topMargin + lp.bottomMargin;
                lp.spacingThickness = lp.leftMargin + lp.rightMargin;
            }
            // A line's first child always fits, so a child longer than the limit takes a line of
            // its own. Example: limit 300, line end 250, child 40 with 20 of margins gives 310 >
            // 300, so a new line starts.
            boolean fits = line.count == 0 || !limited
                    || line.end + lp.spacingLength + lp.length <= controlMaxLength;
            // With singleLine every child joins the first line and may run past the limit.
            if (!fits && !this.attributes.singleLine) {
                line = new FlowLine(this.lines.size(), this.attributes);
                this.lines.add(line);
            }
            line.addView(line.count, child);
            // count is kept here, apart from addView, and drives the first-child rule above.
            line.count++;
        }

        int length = 0;
        int thickness = 0;
        for (FlowLine l : this.lines) {
            length = Math.max(length, l.end);
            thickness += l.crossSize;
        }
        thickness += spacing * Math.max(0, this.lines.size() - 1);
        // Under EXACTLY, gravity places each line within the whole space. Otherwise the longest
        // line sets the length, and shorter lines are placed within it.
        if (limited && (horizontal ? modeWidth : modeHeight) == MeasureSpec.EXACTLY) {
            length = controlMaxLength;
        }

        // Each line's children get their place along the line, then the line its place across.
        int across = 0;
        for (FlowLine l : this.lines) {
            // Clamped to 0 so that a line longer than the length starts at the edge.
            int free = Math.max(0, length - l.end);
            // Example: length 300, line end 240 and centre gravity give an offset of 30.
            int offset = alongOffset(free);
            int pos = 0;
            for (int j = 0; j < l.views.size(); j++) {
                // With direction 1 the children are walked from last to first, so the last one
                // added sits at the start of the line.
                int index = this.attributes.direction == 1 ? l.views.size() - 1 - j : j;
                View child = l.views.get(index);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // The start margin shifts the child itself, while pos advances past both margins
                // and the child's length.
                int along = offset + pos + (horizontal ? lp.leftMargin : lp.topMargin);
                // Every child starts at the line's leading edge plus its own margin; children get
                // no gravity across the line.
                int cross = across + (horizontal ? lp.topMargin : lp.leftMargin);
                lp.x = horizontal ? along : cross;
                lp.y = horizontal ? cross : along;
                pos += lp.spacingLength + lp.length;
            }
            across += l.crossSize + spacing;
        }

        // Length and thickness map back to width and height by orientation before the padding is
        // added.
        int width = (horizontal ? length : thickness) + getPaddingLeft() + getPaddingRight();
        int height = (horizontal ? thickness : length) + getPaddingTop() + getPaddingBottom();
        // resolveSize caps the wanted size under AT_MOST and replaces it with the given size under
        // EXACTLY.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private int alongOffset(int free) {
        int gravity = this.attributes.gravity;
        if (horizontal()) {
            // Masking turns START into LEFT and END into RIGHT. Anything but centre or right gives
            // 0.
            switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                case Gravity.CENTER_HORIZONTAL:
                    return free / 2;
                case Gravity.RIGHT:
                    return free;
                default:
                    return 0;
            }
        }
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.CENTER_VERTICAL:
                return free / 2;
            case Gravity.BOTTOM:
                return free;
            default:
                return 0;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions come from the last onMeasure; skipping GONE children matches that pass.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.x;
            int top = getPaddingTop() + lp.y;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // When this returns false, ViewGroup converts the params through generateLayoutParams(p),
        // so the casts in onMeasure and onLayout hold.
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // The source is typed as ViewGroup.LayoutParams, so only its width and height carry over.
        return new LayoutParams(p);
    }
}
