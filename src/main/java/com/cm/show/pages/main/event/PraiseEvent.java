package com.cm.show.pages.main.event;

/**
 * A like was added or cancelled on the video cardKey, with its request state. position names the
 * list the video was shown in (1 is the following feed); source 1 means the change is to be
 * stored locally.
 */
public class PraiseEvent {
    public String cardKey;
    public PraiseEvent$PraiseType type;
    public PraiseEvent$PraiseState state;
    public int position;
    public int source;

    public PraiseEvent(String cardKey, PraiseEvent$PraiseType type, PraiseEvent$PraiseState state,
                       int position, int source) {
        this.cardKey = cardKey;
        this.type = type;
        this.state = state;
        this.position = position;
        this.source = source;
    }
}
