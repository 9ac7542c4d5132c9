/*
 * Carries one video entry of the user-video answer. Gson fills it from keys that match the field
 * names, so the underscored names must stay as they are. Every value, counts and time included,
 * arrives as a string and is null when its key is missing, and callers parse what they need.
 */
package com.cm.show.ui.act.usercenter.request;

import com.cm.show.pages.KeepBase;

/**
 * One video: resid, owner openid, webp / static / mp4 URLs, upload time (st), review status, description,
 * comment and like counts.
 */
public final class UserDetailVideoBean$Pic implements KeepBase {
    /**
     * ShineVideoDetailRequest and ShineLikeRequest send a parameter of this same name, resid.
     */
    private String resid;
    /**
     * ShineFavorRequest sends a parameter of this same name, openid, to follow a user.
     */
    private String openid;
    private String pic_url;
    private String static_pic_url;
    private String detail_pic_url;
    private String st;
    private String show_status;
    private String desc;
    private String ccnt;
    private String gcnt;

    public String getResid() {
        return this.resid;
    }

    public void setResid(String resid) {
        this.resid = resid;
    }

    public String getOpenid() {
        return this.openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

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

    public String getDetail_pic_url() {
        return this.detail_pic_url;
    }

    public void setDetail_pic_url(String detail_pic_url) {
        this.detail_pic_url = detail_pic_url;
    }

    public String getSt() {
        return this.st;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public String getShow_status() {
        return this.show_status;
    }

    public void setShow_status(String show_status) {
        this.show_status = show_status;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCcnt() {
        return this.ccnt;
    }

    public void setCcnt(String ccnt) {
        this.ccnt = ccnt;
    }

    public String getGcnt() {
        return this.gcnt;
    }

    public void setGcnt(String gcnt) {
        this.gcnt = gcnt;
    }
}
