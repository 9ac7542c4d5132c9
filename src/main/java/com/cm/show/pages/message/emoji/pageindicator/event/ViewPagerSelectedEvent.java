/*
 * Carries the newly selected page index from ViewPagerChangeListener to ViewPagerIndicator.
 */
package com.cm.show.pages.message.emoji.pageindicator.event;

public class ViewPagerSelectedEvent {
    public int position;

    public ViewPagerSelectedEvent(int position) {
        this.position = position;
    }
}
