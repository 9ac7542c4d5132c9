/*
 * Event that sets ViewPagerIndicator to GONE when hidden is true and to VISIBLE otherwise.
 */
package com.cm.show.pages.message.emoji.pageindicator.event;

public class HideIndicatorEvent {
    public boolean hidden;
}
