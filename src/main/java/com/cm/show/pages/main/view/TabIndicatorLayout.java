/*
 * Tab row container that draws a pill-shaped highlight under the current tab in onDraw, and
 * children are drawn over it afterward.
 */
package com.cm.show.pages.main.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;

final class TabIndicatorLayout  extends LinearLayout {
    private Paint paint;
    TabPagerIndicator indicator;

    protected TabIndicatorLayout() {
        super(null);
    }

    @Override
    protected final void onDraw(final Canvas canvas) {
        View currentTab = getChildAt(indicator.currentPosition);
        // With no child at currentPosition, neither the highlight nor the base drawing happens.
        if(null != currentTab){
            // Slides with the pager: a tab at x=100, width 200 and offset 0.5 gives left = 200.
            float left = currentTab.getLeft() + indicator.positionOffset * currentTab.getWidth();
            int i = indicator.indicatorHeight / 2 + 12;
            int j = indicator.indicatorHeight / 2 + 12;
            // Inset 15px per side, spanning indicatorHeight/2+12 above and below the tab's center;
            // the radius equals that half-height, rounding the ends fully.
            canvas.drawRoundRect(new RectF(15 + left, -i + currentTab.getHeight() / 2, left + currentTab.getWidth() - 15, currentTab.getHeight() / 2 + j),
                    (i + j) / 2, (i + j) / 2, paint);
            super.onDraw(canvas);
        }
    }

}
