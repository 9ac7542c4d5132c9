/*
 * Carries one onPageScrolled frame plus the direction that ViewPagerChangeListener derived from
 * it; ViewPagerIndicator reads only position and positionOffset.
 */
package com.cm.show.pages.message.emoji.pageindicator.event;

public class ViewPagerScrolledEvent {

    public enum ScrollDirection {
        TO_RIGHT, TO_LEFT
    }

    private ScrollDirection direction;
    public int position;
    /**
     * Fraction toward the next page, as ViewPager reports it.
     */
    public float positionOffset;
    private int offsetPixels;

    public ViewPagerScrolledEvent(int position, float positionOffset, int offsetPixels,
            ScrollDirection direction) {
        this.position = position;
        this.positionOffset = positionOffset;
        this.offsetPixels = offsetPixels;
        this.direction = direction;
    }
}
