/*
 * Holds a user's cover video as plain string fields with getters and setters that neither check
 * nor convert anything. Counts and time are strings too, and every field is null until set.
 */
package com.cm.show.ui.act.usercenter.request;

import com.cm.show.pages.KeepBase;

/**
 * Cover video of the viewed user: webp, static picture and mp4 (detail) URLs, description, comment and like
 * counts and upload time.
 */
public final class UserDetailInfoBean$Cover implements KeepBase {
    /**
     * The resource id, kept as given with no format check.
     */
    private String resid;
    private String pic_url;
    private String static_pic_url;
    private String detail_pic_url;
    private String desc;
    /**
     * The comment and like counts are strings; a caller needing a number must parse them and
     * handle null or non-numeric text.
     */
    private String ccnt;
    private String gcnt;
    /**
     * The upload time is also a raw string; any date parsing happens outside this class.
     */
    private String st;

    public String getResid() {
        return this.resid;
    }

    public void setResid(String resid) {
        this.resid = resid;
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

    public String getSt() {
        return this.st;
    }

    public void setSt(String st) {
        this.st = st;
    }
}
