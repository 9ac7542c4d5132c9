/*
 * Holds the app server's user answer as Gson parses it and answers questions about the current
 * login. fromJson and toJsonString turn stored JSON into an instance and back, giving null on
 * empty or unparsable input. The profile getters read through data and return null when it is
 * missing. The static helpers read LoginDataHelper's stored login and user info first, then fall
 * back to extra values and ServiceConfigManager settings, so they can answer before any profile is
 * stored.
 */
package com.cm.show.pages.login.model;

import android.text.TextUtils;

import com.cm.crash.ServiceConfigManager;
import com.cm.show.pages.KeepBase;
import com.cm.show.pages.login.AccountUtil;
import com.cm.show.pages.login.LoginDataHelper;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The logged-in user as the app's server answers it (/user/exists, /user/register,
 * /user/modify): {"code": ..., "data": {openid, nickname, ...}}. The static members answer for
 * the current login.
 */
public class ShineLoginUserInfo implements KeepBase {

    /**
     * Filled only by Gson from the JSON "code" field; no setter changes it.
     */
    private int code;
    private Data data;

    /**
     * new Gson() maps fields by their Java names, so these names must match the server's JSON
     * keys; that is why user_tags keeps its underscore.
     */
    public static class Data implements KeepBase {
        private String openid;
        private String nickname;
        private String gender;
        private String birthday;
        private String icon;
        private String bigIcon;
        private String desc;
        private String address;
        private String email;
        /**
         * Kept as a string; isEmailActivated treats only "1" as activated.
         */
        private String activated;
        private ArrayList<String> user_tags;

        public ArrayList<String> getUser_tags() {
            return user_tags;
        }

        public void setUser_tags(ArrayList<String> userTags) {
            this.user_tags = userTags;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    public static ShineLoginUserInfo fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Gson signals malformed JSON with a RuntimeException, which the catch turns into null,
        // the same as empty input.
        try {
            return new Gson().fromJson(json, ShineLoginUserInfo.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String toJsonString(ShineLoginUserInfo info) {
        return info != null ? new Gson().toJson(info) : null;
    }

    /**
     * The session token ("stoken") the app's server requests carry; "" when nobody is logged in.
     */
    public static String getToken() {
        LoginDataHelper.LoginInfo loginInfo = LoginDataHelper.getInstance().getLoginInfo();
        return loginInfo != null && loginInfo.stoken != null ? loginInfo.stoken : "";
    }

    /**
     * The account's email as stored: the user's, else the login account's, else the account the
     * user logged in with when that is an email address; "" when none.
     */
    public static String getRealEmail() {
        ShineLoginUserInfo info = LoginDataHelper.getInstance().getLoginUserInfo();
        // The stored user's email wins; an empty one falls through to the next source.
        if (info != null && info.data != null && !TextUtils.isEmpty(info.data.email)) {
            return info.data.email;
        }
        String extraEmail = LoginDataHelper.getInstance().getExtraValue("email");
        if (!TextUtils.isEmpty(extraEmail)) {
            return extraEmail;
        }
        String account = ServiceConfigManager.getInstance().getString("com.cm.show.LOGIN_EMAIL", "");
        // The saved login account may be a phone number, so it is used only when it validates as
        // an email.
        return AccountUtil.isValidEmail(account) ? account : "";
    }

    /**
     * The real email when it is an email address, "" otherwise (a phone account, a Facebook one).
     */
    public static String getEmail() {
        String email = getRealEmail();
        // The first two sources in getRealEmail are returned without validation, so this check
        // filters them too.
        return AccountUtil.isValidEmail(email) ? email : "";
    }

    public static boolean isEmailActivated() {
        ShineLoginUserInfo info = LoginDataHelper.getInstance().getLoginUserInfo();
        // A null flag in the stored user means unknown, so the extra value decides; an empty
        // string counts as not activated and never reaches the fallback.
        if (info != null && info.data != null && info.data.activated != null) {
            return "1".equals(info.data.activated);
        }
        return "1".equals(LoginDataHelper.getInstance().getExtraValue("activated"));
    }

    public static boolean isLoginByFacebook() {
        // A login_option of 2 gives true; with nothing stored, the default 0 gives false.
        return 2 == ServiceConfigManager.getInstance().getInt("login_option", 0);
    }

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    /**
     * Creates data when it is absent, so the flag can be set on a user parsed without a data
     * object.
     */
    public void setActivated(String activated) {
        if (data == null) {
            data = new Data();
        }
        data.activated = activated;
    }

    public String getOpenid() {
        return data != null ? data.openid : null;
    }

    public String getNickname() {
        return data != null ? data.nickname : null;
    }

    public String getGender() {
        return data != null ? data.gender : null;
    }

    public String getBirthday() {
        return data != null ? data.birthday : null;
    }

    public String getIcon() {
        return data != null ? data.icon : null;
    }

    public String getBigIcon() {
        return data != null ? data.bigIcon : null;
    }

    public String getDesc() {
        return data != null ? data.desc : null;
    }

    public String getAddress() {
        return data != null ? data.address : null;
    }

    public ArrayList<String> getUserTags() {
        return data != null ? data.user_tags : null;
    }
}
