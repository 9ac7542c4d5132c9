/*
 * Holds one recommended entry as string fields plus a list of Pic objects. prepare flattens that
 * list into pic_resid and pic_static_pic_url, two comma-separated strings whose n-th items come
 * from the same picture. The picture data then sits in plain string fields like the rest of the
 * entry.
 */
package com.cm.show.pages.main.data.db.auto_gen;

import com.cm.show.pages.KeepBase;

import java.util.List;

public class RecommendItem extends com.cm.show.pages.main.data.db.auto_gen.DBKeep {
    private String us;
    private String icon;
    private String openid;
    private String gender;
    private String lat;
    private String log;
    private String pic_resid;
    private String pic_static_pic_url;
    private String favored;
    private String relation;
    private String cpack;

    /**
     * No constructor here sets this list, so prepare changes nothing until it has been filled.
     */
    private List<Pic> pic;

    public RecommendItem() {
    }

    public RecommendItem(String openid) {
        this.openid = openid;
    }

    public RecommendItem(String us, String icon, String openid,String gender,String lat,String log,
            String pic_resid, String pic_static_pic_url,String favored, String relation,String cpack) {
        this.us = us;
        this.icon = icon;
        this.openid = openid;
        this.gender = gender;
        this.lat = lat;
        this.log = log;
        this.pic_resid = pic_resid;
        this.pic_static_pic_url = pic_static_pic_url;
        this.favored = favored;
        this.relation = relation;
        this.cpack = cpack;
    }

    public String getUs() {
        return us;
    }

    public void setUs(String us) {
        this.us = us;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getPic_resid() {
        return pic_resid;
    }

    public void setPic_resid(String pic_resid) {
        this.pic_resid = pic_resid;
    }

    public String getPic_static_pic_url() {
        return pic_static_pic_url;
    }

    public void setPic_static_pic_url(String pic_static_pic_url) {
        this.pic_static_pic_url = pic_static_pic_url;
    }

    public String getFavored() {
        return favored;
    }

    public void setFavored(String favored) {
        this.favored = favored;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getCpack() {
        return cpack;
    }

    public void setCpack(String cpack) {
        this.cpack = cpack;
    }

    /**
     * If pic is null or empty, nothing changes. Otherwise both strings are rebuilt from scratch;
     * e.g. pictures (r1, u1) and (r2, u2) give pic_resid "r1,r2" and pic_static_pic_url "u1,u2".
     */
    public void prepare() {
        if (pic != null && !pic.isEmpty()) {
            // join the pictures' fields into comma-separated strings
            pic_resid = "";
            pic_static_pic_url = "";
            for (Pic i : pic) {
                pic_resid += i.resid + ",";
                pic_static_pic_url += i.static_pic_url + ",";
            }
            // Each loop pass appends a comma and the list is non-empty, so both strings end with
            // exactly one trailing comma; dropping the last character removes it.
            pic_resid = pic_resid.substring(0, pic_resid.length() - 1);
            pic_static_pic_url = pic_static_pic_url.substring(0, pic_static_pic_url.length() - 1);
        }

    }

    /**
     * Each Pic adds one resid and one static_pic_url entry, at the same position, to the strings
     * built in prepare.
     */
    public static class Pic implements KeepBase {
        public String static_pic_url;
        public String resid; 
    }

}
