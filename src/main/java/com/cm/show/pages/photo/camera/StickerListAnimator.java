/*
 * Makes the sticker grid visible, then works out from the scroll offset which children lie on
 * screen, and starts a staggered slide-in on each of them that is not gone.
 */
package com.cm.show.pages.photo.camera;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.cm.show.ui.act.camera.stickers.StickersLayout;
import com.cm.show.ui.act.camera.stickers.StickersScrollView;

/**
 * 贴纸列表中当前可见的项依次从右侧滑入
 */
final class StickerListAnimator implements Runnable
{
    final CameraActivity activity;

    StickerListAnimator(CameraActivity act)
    {
        activity = act;
    }

    @Override
    public final void run()
    {
        //设置可见
        activity.stickersScrollView.setGridChildViewVisibility(View.VISIBLE);
        StickersScrollView overView = activity.stickersScrollView;
        StickersLayout layout = overView.layout;
        final float scrollX = overView.scrollView.getScrollX();
        final int itemNum = layout.getChildCount();
        if (itemNum > 0) {
            final View child = layout.getChildAt(0);
            // Every item is taken to have the first child's measured width, so the range maths
            // assumes equal widths.
            final int widthPerItem = child.getMeasuredWidth();
            final int totalItemWidth = widthPerItem + layout.itemSpacing;
            // For example, with scrollX 500, paddingLeft 20, width 100 and spacing 20, floor(480 /
            // 120) = 4 is the first index; a negative start before the padding becomes 0.
            int start = (int) (Math.floor((scrollX - layout.paddingLeft) / totalItemWidth));
            if (start < 0) {
                start = 0;
            }
            // With screenWidth 1080 and the same values, ceil(1560 / 120) = 13, capped at the
            // child count; the end index is exclusive.
            final int end = Math.min(itemNum, (int) (Math.ceil((layout.screenWidth + scrollX - layout.paddingLeft) / totalItemWidth)));
            for (int i = start; i < end; ++i) {
                final View gridChild = layout.getChildAt(i);
                // A gone child still takes up a step in the stagger, since the offset uses i -
                // start.
                if (View.GONE == gridChild.getVisibility()) {
                    continue;
                }
                // Each item starts screenWidth pixels to the right and ends in place, with no
                // vertical movement.
                TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, layout.screenWidth, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
                translateAnimation.setDuration(200);
                // Items start 40 ms apart, so the fourth visible item starts after 120 ms.
                translateAnimation.setStartOffset(40 * (i - start));
                gridChild.startAnimation(translateAnimation);
            }
        }
    }
}
