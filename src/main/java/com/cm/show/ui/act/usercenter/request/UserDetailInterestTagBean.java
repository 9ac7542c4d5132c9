package com.cm.show.ui.act.usercenter.request;

import com.cm.show.ui.request.ShinePostBaseBean;

/**
 * Interest tags of one user (tag/getUserTagsByOpenId).
 */
public final class UserDetailInterestTagBean extends ShinePostBaseBean {
    private UserDetailInterestTagBean$Data data;

    /**
     * Null or empty input and malformed JSON all give null.
     */
    public static UserDetailInterestTagBean createFromJSON(String json) {
        return (UserDetailInterestTagBean) createFromJSON(UserDetailInterestTagBean.class, json);
    }

    /**
     * Valid when code is "0" and a (possibly empty) tag list came back.
     */
    public boolean isValid() {
        return "0".equals(this.code) && this.data != null && this.data.getList() != null;
    }

    public UserDetailInterestTagBean$Data getData() {
        return this.data;
    }

    public void setData(UserDetailInterestTagBean$Data data) {
        this.data = data;
    }
}
