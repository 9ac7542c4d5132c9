/*
 * Holds one follow entry's relation string, overriding the base data's relation getter and setter
 * with its own field.
 */
package com.cm.show.ui.act.follow.bean;

public final class PersonalFollowExtraBean$Data extends PersonalFollowBaseBean$Data {
    private String relation;

    @Override
    public final String getRelation() {
        return this.relation;
    }

    @Override
    public final void setRelation(String str) {
        this.relation = str;
    }
}
