package com.cm.show.ui.act.usercenter.request;

import android.text.TextUtils;

import com.cm.show.pages.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * One page of a user's videos (user/otherData, user/selfData), newest first.
 */
public final class UserDetailVideoBean implements KeepBase {
    private String code;
    private UserDetailVideoBean$Data data;

    /**
     * Null or empty input and malformed JSON all give null.
     */
    public static UserDetailVideoBean createFromJSON(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, UserDetailVideoBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Valid when code is "0" and the page holds a (possibly empty) video list.
     */
    public boolean isValid() {
        return "0".equals(this.code) && this.data != null && this.data.getPic() != null;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public UserDetailVideoBean$Data getData() {
        return this.data;
    }

    public void setData(UserDetailVideoBean$Data data) {
        this.data = data;
    }
}
