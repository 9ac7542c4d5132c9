/*
 * Fills the background grid of a tag card with rounded color covers. On the first setCoverColor
 * call it adds one ShineRoundCoverView, with a 4 dp corner radius, for each of the rows times
 * columns cells of the ShineGridLayout grid, then sets the color on every child isChildVisible
 * accepts. Later calls only recolor the existing covers.
 */
package com.cm.show.ui.act.main.shine.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cm.common.common.DimenUtils;
import com.cm.show.ui.ShineGridLayout;
import com.cm.show.ui.ShineRoundCoverView;

/**
 * 首页标签背景Grid
 */
public final class ShineCardTagGridCover extends ShineGridLayout {

    public ShineCardTagGridCover(Context context) {
        this(context, null);
    }

    public ShineCardTagGridCover(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShineCardTagGridCover(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean isChildVisible(View child) {
        if (!super.isChildVisible(child)) {
            return false;
        }
        // Narrows the parent's visibility test so that only ShineRoundCoverView children are
        // colored or cast below.
        return child instanceof ShineRoundCoverView;
    }

    public final void setCoverColor(int color) {
        // 1st: 根据需求，创建子View
        if (getChildCount() <= 0) {
            Context context = getContext();
            int coverRadius = DimenUtils.dipToPx(context, 4);// 阴影圆角
            for (int row = 0; row < rows; row++) {
                for (int column = 0; column < columns; column++) {
                    ShineRoundCoverView coverView = new ShineRoundCoverView(context);
                    coverView.setCoverRadius(coverRadius);
                    addView(coverView);
                }
            }
        }
        // 2nd: 更新子View数据
        for (int i = 0, size = getChildCount(); i < size; i++) {
            View child = getChildAt(i);
            if (isChildVisible(child)) {
                ShineRoundCoverView coverView = (ShineRoundCoverView) child;
                coverView.setCoverColor(color);
            }
        }
    }
}
