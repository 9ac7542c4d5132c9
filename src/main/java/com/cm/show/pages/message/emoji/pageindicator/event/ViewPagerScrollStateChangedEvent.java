/*
 * Carries a ViewPager scroll state to ViewPagerIndicator, which keeps it to gate selection
 * updates.
 */
package com.cm.show.pages.message.emoji.pageindicator.event;

public class ViewPagerScrollStateChangedEvent {
    public int state;

    public ViewPagerScrollStateChangedEvent(int state) {
        this.state = state;
    }
}
