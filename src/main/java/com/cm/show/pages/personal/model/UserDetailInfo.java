/*
 * Gson builds this object from a JSON reply by matching JSON keys to the private field names, so
 * renaming a field stops that value from being read. The nested Data holds the profile as plain
 * strings, and callers only read them through its getters.
 */
package com.cm.show.pages.personal.model;

import android.text.TextUtils;

import com.cm.show.pages.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Reply of /user/modify: the profile as the server saved it.
 */
public class UserDetailInfo implements KeepBase {
    /**
     * Gson leaves this null when the reply has no "data" object, so callers of getData must check
     * for null before reading fields.
     */
    private Data data;

    /**
     * Null or empty input and malformed JSON give null.
     */
    public static UserDetailInfo getfromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Gson fills the private fields by reflection, so no setters are needed. A new Gson
            // per call keeps this method free of shared state.
            return new Gson().fromJson(json, UserDetailInfo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Data getData() {
        return this.data;
    }

    public static class Data implements KeepBase {
        private String icon;
        private String bigIcon;
        private String nickname;
        private String birthday;
        private String address;
        private String desc;
        private String gender;

        public String getIcon() {
            return this.icon;
        }

        public String getBigIcon() {
            return this.bigIcon;
        }

        public String getNickname() {
            return this.nickname;
        }

        public String getBirthday() {
            return this.birthday;
        }

        public String getAddress() {
            return this.address;
        }

        public String getDesc() {
            return this.desc;
        }

        public String getGender() {
            return this.gender;
        }
    }
}
