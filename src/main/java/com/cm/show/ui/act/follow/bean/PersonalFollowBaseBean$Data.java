package com.cm.show.ui.act.follow.bean;

import com.cm.show.pages.KeepBase;

/**
 * One user of a follow list: openid, avatar, nickname (us), gender and the relation to the login
 * user ("50001" followed, "50003" follows me, "50008" both, "50009" none).
 */
public class PersonalFollowBaseBean$Data implements KeepBase {
    private String openid;
    private String icon;
    private String us;
    private String gender;
    private String relation;

    public final String getOpenid() {
        return this.openid;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getUs() {
        return this.us;
    }

    public final String getGender() {
        return this.gender;
    }

    public String getRelation() {
        return this.relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }
}
