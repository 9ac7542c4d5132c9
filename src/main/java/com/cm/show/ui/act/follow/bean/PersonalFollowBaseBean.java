/*
 * Parses a follow-list answer through the shared ShinePostBaseBean parser and exposes its users as
 * one array.
 */
package com.cm.show.ui.act.follow.bean;

import com.cm.show.ui.request.ShinePostBaseBean;

/**
 * One page of a follow list (friend/followinglist or friend/followerlist).
 */
public class PersonalFollowBaseBean extends ShinePostBaseBean {
    private PersonalFollowBaseBean$Data[] data;

    public static final PersonalFollowBaseBean createFromJSON(String str) {
        return (PersonalFollowBaseBean) createFromJSON(PersonalFollowBaseBean.class, str);
    }

    public final PersonalFollowBaseBean$Data[] getData() {
        // The array itself is returned, so a caller's setRelation on an entry changes this bean's
        // data too.
        return this.data;
    }
}
