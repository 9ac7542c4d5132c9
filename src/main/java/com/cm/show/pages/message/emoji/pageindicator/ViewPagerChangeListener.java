/*
 * Relays a ViewPager's page callbacks onto the default EventBus as three event types, so any
 * subscriber such as ViewPagerIndicator can follow the pager without holding a reference to it.
 * Scroll callbacks are tagged with a direction by comparing each pixel offset with the previous
 * call's. A callback whose offset equals the last one posts nothing, and selection clears the
 * stored offset.
 */
package com.cm.show.pages.message.emoji.pageindicator;

import android.support.v4.view.ViewPager;

import com.cm.show.pages.message.emoji.pageindicator.event.ViewPagerScrollStateChangedEvent;
import com.cm.show.pages.message.emoji.pageindicator.event.ViewPagerScrolledEvent;
import com.cm.show.pages.message.emoji.pageindicator.event.ViewPagerSelectedEvent;

import de.greenrobot.event.EventBus;

public class ViewPagerChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Pixel offset from the previous onPageScrolled call; it is 0 at start and after every
     * selection.
     */
    private int lastPosition;

    @Override
    public final void onPageScrollStateChanged(int state) {
        EventBus.getDefault().post(new ViewPagerScrollStateChangedEvent(state));
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        // A rising offset counts as a right swipe and a falling one as a left swipe; with page
        // width 100, offsets 10 then 40 post TO_RIGHT.
        if (positionOffsetPixels > lastPosition) {
            EventBus.getDefault().post(new ViewPagerScrolledEvent(position, positionOffset,
                    positionOffsetPixels, ViewPagerScrolledEvent.ScrollDirection.TO_RIGHT)); // 右滑
        } else if (positionOffsetPixels < lastPosition) {
            EventBus.getDefault().post(new ViewPagerScrolledEvent(position, positionOffset,
                    positionOffsetPixels, ViewPagerScrolledEvent.ScrollDirection.TO_LEFT)); // 左滑
        }
        // Stored even when no event was posted, so the next frame compares against this one.
        lastPosition = positionOffsetPixels;
    }

    @Override
    public final void onPageSelected(int position) {
        lastPosition = 0; // 当页面被选中，重置滑动方向和位移
        EventBus.getDefault().post(new ViewPagerSelectedEvent(position));
    }
}
