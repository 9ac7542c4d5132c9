package com.cm.show.ui.act.hotrank.request;

/**
 * One new video with its author, like and comment counts and the author's relation to the user.
 */
public final class HotRankNewVideoBean$Item extends HotRankNewUserBean$Data {
    private String gcnt;
    private String ccnt;
    private String country;
    private String relation;

    public String getGcnt() {
        return gcnt;
    }

    public String getCcnt() {
        return ccnt;
    }

    public String getCountry() {
        return country;
    }

    public String getRelation() {
        return relation;
    }
}
