/*
 * Response bean holding an array of relation entries; createFromJSON hands the JSON string and
 * this class to the inherited parser and casts what it returns.
 */
package com.cm.show.ui.act.follow.bean;

import com.cm.show.ui.request.ShinePostBaseBean;

public final class PersonalFollowExtraBean extends ShinePostBaseBean {
    private PersonalFollowExtraBean$Data[] data;

    public static final PersonalFollowExtraBean createFromJSON(String str) {
        return (PersonalFollowExtraBean) createFromJSON(PersonalFollowExtraBean.class, str);
    }

    public final PersonalFollowExtraBean$Data[] getData() {
        return this.data;
    }

    public final void setData(PersonalFollowExtraBean$Data[] dataArr) {
        this.data = dataArr;
    }
}
