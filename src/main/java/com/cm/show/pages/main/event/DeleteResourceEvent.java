package com.cm.show.pages.main.event;

/**
 * A video was deleted. position names the list it was opened from (1 is the following feed).
 */
public class DeleteResourceEvent {
    public String resourceId;
    public int position;

    public DeleteResourceEvent(String resourceId, int position) {
        this.resourceId = resourceId;
        this.position = position;
    }
}
