package com.cm.show.ui.act.usercenter.request;

import android.text.TextUtils;

import com.cm.show.pages.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Response of the user detail request (user/visiter): profile, relation, counts and cover.
 */
public final class UserDetailInfoBean implements KeepBase {
    private String code;
    private UserDetailInfoBean$Data data;

    /**
     * Null or empty input and malformed JSON all give null.
     */
    public static UserDetailInfoBean createFromJSON(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, UserDetailInfoBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Valid when code is "0" and both data and its info are present.
     */
    public boolean isValid() {
        return "0".equals(this.code) && this.data != null && this.data.getInfo() != null;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public UserDetailInfoBean$Data getData() {
        return this.data;
    }

    public void setData(UserDetailInfoBean$Data data) {
        this.data = data;
    }
}
