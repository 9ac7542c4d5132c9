package com.cm.show.pages.main.event;

/**
 * A comment was sent on a video. content carries the video's resource id (the card key) and
 * position names the list it was opened from (1 is the following feed).
 */
public class SendCommentEvent {
    public String content;
    public int position;

    public SendCommentEvent(String content, int position) {
        this.content = content;
        this.position = position;
    }
}
