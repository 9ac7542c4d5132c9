package com.cm.show.pages.main.event;

/**
 * The following feed's local data was loaded; hasData is true when favour or recommend items exist.
 */
public class FlipListDBReceive {
    public boolean hasData;

    public FlipListDBReceive(boolean hasData) {
        this.hasData = hasData;
    }
}
