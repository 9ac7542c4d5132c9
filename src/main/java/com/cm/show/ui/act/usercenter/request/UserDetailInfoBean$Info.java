/*
 * Holds the viewed user's profile strings (openid, nickname, icon and bigIcon, gender, birthday,
 * address and description) with plain getters and setters and no checks or parsing.
 */
package com.cm.show.ui.act.usercenter.request;

import com.cm.show.pages.KeepBase;

/**
 * Profile of the viewed user.
 */
public final class UserDetailInfoBean$Info implements KeepBase {
    /**
     * This openid is separate from the payload's openid one level up; nothing here ties the two
     * together.
     */
    private String openid;
    private String nickname;
    private String icon;
    /**
     * A second icon field; each getter returns only its own field, with no fallback from one to
     * the other.
     */
    private String bigIcon;
    /**
     * Gender and birthday stay strings; any formatting or age math is left to callers.
     */
    private String gender;
    private String birthday;
    private String address;
    private String desc;

    public String getOpenid() {
        return this.openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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
