package com.cm.show.ui.act.usercenter.request;

import com.cm.show.ui.request.ShinePostBaseBean;

/**
 * One page of a user's videos (user/otherData, user/selfData), newest first.
 */
public final class UserDetailVideoBean extends ShinePostBaseBean {
    private UserDetailVideoBean$Data data;

    /**
     * Null or empty input and malformed JSON all give null.
     */
    public static UserDetailVideoBean createFromJSON(String json) {
        return (UserDetailVideoBean) createFromJSON(UserDetailVideoBean.class, json);
    }

    /**
     * Valid when code is "0" and the page holds a (possibly empty) video list.
     */
    public boolean isValid() {
        return "0".equals(this.code) && this.data != null && this.data.getPic() != null;
    }

    public UserDetailVideoBean$Data getData() {
        return this.data;
    }

    public void setData(UserDetailVideoBean$Data data) {
        this.data = data;
    }
}
