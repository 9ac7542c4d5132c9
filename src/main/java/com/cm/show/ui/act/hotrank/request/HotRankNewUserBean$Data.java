/*
 * Holds one entry of a new-user page as the JSON gives it, every value as text, behind plain
 * getters. Gson fills the private fields by name, so each field name must match its JSON key.
 * HotRankNewVideoBean$Item extends this class, so video items share these fields.
 */
package com.cm.show.ui.act.hotrank.request;

/**
 * One new user and the video shown for them.
 */
public class HotRankNewUserBean$Data {
    private String resid;
    private String static_pic_url;
    private String pic_url;
    /**
     * Kept as the text that was sent, not as a number, like liked.
     */
    private String liked_count;
    private String liked;
    private String city;
    private String desc;
    private String gender;
    private String icon;
    private String lat;
    private String log;
    private String openid;
    private String us;
    private String birthday;
    private String st;

    public String getResid() {
        return resid;
    }

    public String getStatic_pic_url() {
        return static_pic_url;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getLiked_count() {
        return liked_count;
    }

    public String getLiked() {
        return liked;
    }

    public String getCity() {
        return city;
    }

    public String getDesc() {
        return desc;
    }

    public String getGender() {
        return gender;
    }

    public String getIcon() {
        return icon;
    }

    public String getLat() {
        return lat;
    }

    public String getLog() {
        return log;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUs() {
        return us;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSt() {
        return st;
    }
}
