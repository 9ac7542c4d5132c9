/*
 * Holds one video entry of a hashtag page as plain string fields, filled through its setters and
 * read back through its getters. Each value, counts and sizes included, is kept exactly as given,
 * with no parsing or checks. isLiked is the only method that reads a value.
 */
package com.cm.show.pages.tagcollect.model;

import com.cm.show.pages.KeepBase;

/**
 * One video of a hashtag: ids, upload time (st), like (gcnt) and comment (ccnt) counts, whether the login
 * user likes it ("1"), picture size and URLs, owner icon, name (us), gender, description, location,
 * relation to the login user and the special-tag flag.
 */
public final class ShineCollectTagData$Data implements KeepBase {
    /**
     * Ids are kept as opaque strings.
     */
    private String resid;
    private String openid;
    /**
     * Kept unparsed, so callers convert the upload time themselves.
     */
    private String st;
    /**
     * The like count is a string, so it must be parsed before any arithmetic, and a null or
     * non-numeric value needs handling.
     */
    private String gcnt;
    /**
     * The comment count is a string, like gcnt.
     */
    private String ccnt;
    private String liked;
    /**
     * Width and height are strings. Both must be parsed before computing an aspect ratio, for
     * example "720" and "1280" give 0.5625.
     */
    private String pic_w;
    private String pic_h;
    /**
     * Three separate picture URLs are stored, and nothing here chooses between them.
     */
    private String pic_url;
    private String static_pic_url;
    private String detail_pic_url;
    private String icon;
    private String us;
    private String gender;
    private String desc;
    private String location;
    /**
     * The relation value is passed through as received.
     */
    private String relation;
    /**
     * The flag is stored raw, and no method reads it.
     */
    private String specialtag;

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

    public String getSt() {
        return this.st;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public String getGcnt() {
        return this.gcnt;
    }

    public void setGcnt(String gcnt) {
        this.gcnt = gcnt;
    }

    public String getCcnt() {
        return this.ccnt;
    }

    public void setCcnt(String ccnt) {
        this.ccnt = ccnt;
    }

    public String getLiked() {
        return this.liked;
    }

    /**
     * True only for "1".
     */
    public boolean isLiked() {
        // Calling equals on the literal makes a null field give false rather than throw. Any other
        // value, such as "true" or "0", also gives false.
        return "1".equals(this.liked);
    }

    public void setLiked(String liked) {
        this.liked = liked;
    }

    public String getPic_w() {
        return this.pic_w;
    }

    public void setPic_w(String pic_w) {
        this.pic_w = pic_w;
    }

    public String getPic_h() {
        return this.pic_h;
    }

    public void setPic_h(String pic_h) {
        this.pic_h = pic_h;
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

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUs() {
        return this.us;
    }

    public void setUs(String us) {
        this.us = us;
    }

    public String getGender() {
        return this.gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLocation() {
        return this.location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getRelation() {
        return this.relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getSpecialtag() {
        return this.specialtag;
    }

    public void setSpecialtag(String specialtag) {
        this.specialtag = specialtag;
    }
}
