/*
 * Holds the parsed profile reply as a tree: fromJson builds UserCenterInfo, whose Data carries the
 * counts and the tag list and points to an Info for the person and a Cover for the two cover
 * picture urls. Gson fills the private fields by matching their names to the JSON keys. Java
 * serialization writes the same tree, so each node class is Serializable with a fixed
 * serialVersionUID.
 */
package com.cm.show.pages.personal.model;

import android.text.TextUtils;

import com.cm.show.pages.KeepBase;
import com.cm.show.pages.main.data.db.auto_gen.UserTag;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /user/center: one's own profile (info), cover, interest tags and counts, plus the upack
 * that goes to the report manager. Serializable, because PersonalCenterHelper keeps it in
 * user_center_info.txt. Counts are strings as the server sends them.
 */
public class UserCenterInfo implements KeepBase, Serializable {
    /**
     * The fixed value lets objects already written to the cache file read back after compatible
     * changes to the class. Changing it makes a stored copy fail to load with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String upack;
    private Data data;

    /**
     * Null or empty input and malformed JSON give null.
     */
    public static UserCenterInfo fromJson(String json) {
        // An empty reply gives null, so callers must check the result before calling getData.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Keys missing from the reply leave their fields null, so getData, getInfo, getCover
            // and each count can be null.
            return new Gson().fromJson(json, UserCenterInfo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getUpack() {
        return this.upack;
    }

    public Data getData() {
        return this.data;
    }

    /**
     * Field names match the reply's keys, which Gson reads by name. Serialization also stores
     * fields by name, so renaming a field loses its value both from parsing and from older cache
     * files.
     */
    public static class Data implements KeepBase, Serializable {
        private static final long serialVersionUID = 1L;
        private Info info;
        private Cover cover;
        private List<UserTag> tags;
        /**
         * Counts stay as strings, so a reader must parse them and handle null or non-numeric text.
         */
        private String likes_count;
        private String visits_count;
        private String following_count;
        private String follower_count;
        private String pic_count;
        private String liked_count;
        private String msg_unread_count;
        private String last_mts;

        public Info getInfo() {
            return this.info;
        }

        /**
         * Setters let a loaded copy be changed in place without parsing a new reply.
         */
        public void setInfo(Info info) {
            this.info = info;
        }

        public Cover getCover() {
            return this.cover;
        }

        public void setCover(Cover cover) {
            this.cover = cover;
        }

        public List<UserTag> getTags() {
            return this.tags;
        }

        public void setTags(List<UserTag> tags) {
            this.tags = tags;
        }

        public String getLikes_count() {
            return this.likes_count;
        }

        public String getVisits_count() {
            return this.visits_count;
        }

        public String getFollowing_count() {
            return this.following_count;
        }

        public String getFollower_count() {
            return this.follower_count;
        }

        public String getPic_count() {
            return this.pic_count;
        }

        public String getLiked_count() {
            return this.liked_count;
        }

        public String getMsg_unread_count() {
            return this.msg_unread_count;
        }

        public String getLast_mts() {
            return this.last_mts;
        }
    }

    /**
     * Describes the person: nickname, icons, gender, birthday, address and bio. Every field but
     * openid has a setter, so the shown profile can be edited on a loaded copy.
     */
    public static class Info implements KeepBase, Serializable {
        private static final long serialVersionUID = 1L;
        private String openid;
        private String icon;
        private String bigIcon;
        private String nickname;
        private String gender;
        private String birthday;
        private String address;
        private String desc;

        public String getOpenid() {
            return this.openid;
        }

        public String getIcon() {
            return this.icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getBigIcon() {
            return this.bigIcon;
        }

        public void setBigIcon(String bigIcon) {
            this.bigIcon = bigIcon;
        }

        public String getNickname() {
            return this.nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getGender() {
            return this.gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getBirthday() {
            return this.birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getAddress() {
            return this.address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDesc() {
            return this.desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * Holds the animated and the still cover url. The key names pic_url and static_pic_url are the
     * same pair that NotificationData$Data uses for a video.
     */
    public static class Cover implements KeepBase, Serializable {
        private static final long serialVersionUID = 1L;
        private String pic_url;
        private String static_pic_url;

        public String getPic_url() {
            return this.pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getStatic_pic_url() {
            return this.static_pic_url;
        }

        public void setStatic_pic_url(String static_pic_url) {
            this.static_pic_url = static_pic_url;
        }
    }
}
