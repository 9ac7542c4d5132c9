package com.cm.show.ui.act.usercenter.request;

import android.text.TextUtils;

import com.cm.show.pages.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Interest tags of one user (tag/getUserTagsByOpenId).
 */
public final class UserDetailInterestTagBean implements KeepBase {
    private String code;
    private UserDetailInterestTagBean$Data data;

    /**
     * Null or empty input and malformed JSON all give null.
     */
    public static UserDetailInterestTagBean createFromJSON(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, UserDetailInterestTagBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Valid when code is "0" and a (possibly empty) tag list came back.
     */
    public boolean isValid() {
        return "0".equals(this.code) && this.data != null && this.data.getList() != null;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public UserDetailInterestTagBean$Data getData() {
        return this.data;
    }

    public void setData(UserDetailInterestTagBean$Data data) {
        this.data = data;
    }
}
