/*
 * Holds one liked video entry that PersonalVideoLikeBean.createFromJSON fills through Gson, with a
 * final getter and setter for each of the 18 private String fields. Gson sets the fields directly
 * by reflection, so parsing does not use the setters.
 */
package com.cm.show.pages.personal.request;

import com.cm.show.pages.KeepBase;

public final class PersonalVideoLikeBean$Data implements KeepBase {
    /**
     * Each field name must match its JSON key, because Gson maps fields by name by default;
     * renaming a field without a serialized-name annotation would leave it null after parsing.
     */
    private String ccnt;
    private String country;
    private String detail_pic_url;
    private String gcnt;
    private String gender;
    private String icon;
    private String lat;
    private String log;
    private String openid;
    private String pic_h;
    private String pic_url;
    private String pic_w;
    private String resid;
    private String show_status;
    private String st;
    private String static_pic_url;
    private String us;
    private String vdesc;

    /**
     * Returns the stored value as it is, with no default applied, so the result is null when the
     * key was missing from the JSON.
     */
    public final String getPic_url() {
        return this.pic_url;
    }

    /**
     * Setters overwrite the value without any checks, so null or empty strings are accepted.
     */
    public final void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public final String getDetail_pic_url() {
        return this.detail_pic_url;
    }

    public final void setDetail_pic_url(String detail_pic_url) {
        this.detail_pic_url = detail_pic_url;
    }

    public final String getSt() {
        return this.st;
    }

    public final void setSt(String st) {
        this.st = st;
    }

    public final String getVdesc() {
        return this.vdesc;
    }

    public final void setVdesc(String vdesc) {
        this.vdesc = vdesc;
    }

    public final String getResid() {
        return this.resid;
    }

    public final void setResid(String resid) {
        this.resid = resid;
    }

    /**
     * pic_h comes back as a String; any numeric use needs parsing that handles null or non-numeric
     * text.
     */
    public final String getPic_h() {
        return this.pic_h;
    }

    public final void setPic_h(String pic_h) {
        this.pic_h = pic_h;
    }

    /**
     * pic_w is also a String and needs the same parsing care as pic_h.
     */
    public final String getPic_w() {
        return this.pic_w;
    }

    public final void setPic_w(String pic_w) {
        this.pic_w = pic_w;
    }

    /**
     * gcnt is stored as text, so adding to it means parsing it, changing the number and writing it
     * back with the setter.
     */
    public final String getGcnt() {
        return this.gcnt;
    }

    public final void setGcnt(String gcnt) {
        this.gcnt = gcnt;
    }

    public final String getCcnt() {
        return this.ccnt;
    }

    public final void setCcnt(String ccnt) {
        this.ccnt = ccnt;
    }

    public final String getShow_status() {
        return this.show_status;
    }

    public final void setShow_status(String show_status) {
        this.show_status = show_status;
    }

    public final String getOpenid() {
        return this.openid;
    }

    public final void setOpenid(String openid) {
        this.openid = openid;
    }

    /**
     * lat and log are plain strings with no format enforced here.
     */
    public final String getLat() {
        return this.lat;
    }

    public final void setLat(String lat) {
        this.lat = lat;
    }

    public final String getLog() {
        return this.log;
    }

    public final void setLog(String log) {
        this.log = log;
    }

    public final String getCountry() {
        return this.country;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final String getStatic_pic_url() {
        return this.static_pic_url;
    }

    public final void setStatic_pic_url(String static_pic_url) {
        this.static_pic_url = static_pic_url;
    }

    public final String getUs() {
        return this.us;
    }

    public final void setUs(String us) {
        this.us = us;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final String getGender() {
        return this.gender;
    }

    public final void setGender(String gender) {
        this.gender = gender;
    }
}
