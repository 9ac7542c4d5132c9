/*
 * ViewGroup that lines its visible children up in one row, each centred vertically. When their
 * combined widths with margins fit the available width they are placed left to right. Otherwise
 * onMeasure remeasures them from the last child back, each limited to the width still free, and
 * onLayout pins child 0 to the left edge and stacks the rest leftwards from the right edge.
 * onMeasure records the overflow in a field that the next onLayout reads, so the two must run in
 * that order. Children must carry MarginLayoutParams, which both generate methods supply.
 */
package com.cm.show.ui.shine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ShineRightFirstLineLayout extends ViewGroup {
    private static final String TAG = ShineRightFirstLineLayout.class.getSimpleName();
    private boolean overflowed;

    public ShineRightFirstLineLayout(Context context) {
        this(context, null);
    }

    public ShineRightFirstLineLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ShineRightFirstLineLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Default params wrap content in both directions and carry the margins the measure and
        // layout casts rely on.
        return new MarginLayoutParams(-2, -2);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        return new MarginLayoutParams(getContext(), attributeSet);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int totalWidth = 0;
        int mwMode = MeasureSpec.getMode(widthMeasureSpec);
        int mwSize = MeasureSpec.getSize(widthMeasureSpec);
        int mhMode = MeasureSpec.getMode(heightMeasureSpec);
        int mhSize = MeasureSpec.getSize(heightMeasureSpec);

        // 计算每个子view的尺寸
        int finalHeight = 0;
        final int count = getChildCount();
        // GONE children are skipped; each child is measured against the parent's own specs, widths
        // with margins are summed and the tallest height with margins is kept.
        for (int i = count - 1; 0 <= i; i--) {
            View child = getChildAt(i);
            if (!isViewVisible(child)) {
                continue;
            }
            this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int measureWidth = child.getMeasuredWidth();
            int measureHeight = child.getMeasuredHeight();

            android.view.ViewGroup.MarginLayoutParams llp = (android.view.ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int itemTotalWidth = measureWidth + llp.leftMargin + llp.rightMargin;
            int itemTotalHeight = measureHeight + llp.topMargin + llp.bottomMargin;
            totalWidth += itemTotalWidth;
            finalHeight = (itemTotalHeight > finalHeight) ? itemTotalHeight : finalHeight;
        }

        // 如果需要折叠
        this.overflowed = (totalWidth > mwSize) ? true : false;
        if (this.overflowed) {

            // 重新计算每个子view的尺寸尺寸
            totalWidth = mwSize;
            // Later children are measured first against the width still free, so earlier ones
            // absorb the shortage: with width 300 and children of 200 and 150, the second keeps
            // 150 and the first gets at most 150, leaving 0.
            for (int i = count - 1; 0 <= i; i--) {
                View child = getChildAt(i);
                if (!isViewVisible(child)) {
                    continue;
                }
                this.measureChild(child, MeasureSpec.makeMeasureSpec(totalWidth, MeasureSpec.AT_MOST), heightMeasureSpec);
                int measureWidth = child.getMeasuredWidth();

                android.view.ViewGroup.MarginLayoutParams llp = (android.view.ViewGroup.MarginLayoutParams) child.getLayoutParams();
                totalWidth -= (measureWidth + llp.leftMargin + llp.rightMargin);
                // Remaining width is clamped at 0, so later measures never get a negative AT_MOST
                // size.
                totalWidth = (totalWidth < 0) ? 0 : totalWidth;
            }

            // Turns the space left into the width used, 300 - 0 = 300 in the example above.
            totalWidth = mwSize - totalWidth;
        }

        // 设定main总尺寸
        setMeasuredDimension(
                (MeasureSpec.EXACTLY == mwMode) ? mwSize : Math.max(totalWidth, this.getSuggestedMinimumWidth()),
                (MeasureSpec.EXACTLY == mhMode) ? mhSize : Math.max(finalHeight, this.getSuggestedMinimumHeight())
        );
    }

    @Override
    protected void onLayout(boolean bChanged, int l, int t, int r, int b) {
        // In the overflow branch mWidth starts as the full width and shrinks by each placed
        // child's width and margins, so the next child sits just left of it.
        int mWidth = this.getMeasuredWidth();
        int mHeight = this.getMeasuredHeight();
        final int count = getChildCount();

        int xpos;
        if (this.overflowed) {

            // 如果超过维度，则折叠显示
            int ypos = 0;
            for (int i = count - 1; 0 <= i; i--) {
                View child = getChildAt(i);
                if (!isViewVisible(child)) {
                    continue;
                }
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();

                // 对应靠左slave浮层的处理
                android.view.ViewGroup.MarginLayoutParams llp = (android.view.ViewGroup.MarginLayoutParams) child.getLayoutParams();
                // Index 0 goes to its left margin whatever space is left; in the 300 example child
                // 1 lands at x = 300 - 150 = 150, and if child 0 is GONE no child is pinned left.
                if (0 == i) {
                    xpos = llp.leftMargin;
                } else {
                    xpos = mWidth - childWidth - llp.rightMargin;
                }
                // Centred vertically but never above the top margin; the bottom margin is not
                // considered here.
                ypos = (mHeight - childHeight) / 2;
                ypos = (ypos < llp.topMargin) ? llp.topMargin : ypos;
                child.layout(xpos, ypos, xpos + childWidth, ypos + childHeight);
                mWidth -= (childWidth + llp.leftMargin + llp.rightMargin);
            }

        } else {

            // 正常方式显示
            xpos = 0;
            // Each child starts after the previous child's right margin plus its own left margin.
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (!isViewVisible(child)) {
                    continue;
                }
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();

                android.view.ViewGroup.MarginLayoutParams llp = (android.view.ViewGroup.MarginLayoutParams) child.getLayoutParams();
                xpos += llp.leftMargin;
                int ypos = (mHeight - childHeight) / 2;
                ypos = (ypos < llp.topMargin) ? llp.topMargin : ypos;
                child.layout(xpos, ypos, xpos + childWidth, ypos + childHeight);
                xpos += (childWidth + llp.rightMargin);
            }
        }
    }

    private static boolean isViewVisible(View view) {
        // Null and GONE children take no space; INVISIBLE ones are still measured and placed.
        return null != view && View.GONE != view.getVisibility();
    }
}
