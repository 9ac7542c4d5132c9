package com.cm.show.ui.act.usercenter.request;

import com.cm.show.ui.request.ShinePostBaseBean;

/**
 * Response of the user detail request (user/visiter): profile, relation, counts and cover.
 */
public final class UserDetailInfoBean extends ShinePostBaseBean {
    private UserDetailInfoBean$Data data;

    /**
     * Null or empty input and malformed JSON all give null.
     */
    public static UserDetailInfoBean createFromJSON(String json) {
        return (UserDetailInfoBean) createFromJSON(UserDetailInfoBean.class, json);
    }

    /**
     * Valid when code is "0" and both data and its info are present.
     */
    public boolean isValid() {
        return "0".equals(this.code) && this.data != null && this.data.getInfo() != null;
    }

    public UserDetailInfoBean$Data getData() {
        return this.data;
    }

    public void setData(UserDetailInfoBean$Data data) {
        this.data = data;
    }
}
