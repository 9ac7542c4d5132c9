package com.cm.show.pages.personal.event;

/**
 * Result of following a user: the reply code (0 on success), whom it was for and the relation the
 * server now reports.
 */
public class ShineFollowPeopleEvent {
    public int resultCode;

    public String openId;

    public String relation;

    public ShineFollowPeopleEvent(int resultCode, String openId, String relation) {
        this.resultCode = resultCode;
        this.openId = openId;
        this.relation = relation;
    }
}
